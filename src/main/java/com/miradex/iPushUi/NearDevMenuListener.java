package com.miradex.iPushUi;

final class NearDevMenuListener implements OnMenuItemSelectedListener {

	final NearDev owner; // outer this
	
	NearDevMenuListener(NearDev owner) {
		this.owner = owner;
	}
	
	/**
	 * Handles the selection before dismissing, so the popup stays open while the handler runs.
	 */
	@Override
	public final void onItemSelected(int index) {
		owner.handleMenuChoice(index);
		// dismiss the popup window after each selection
		owner.popupMenu.dismiss();
	}
}

/*
 * Click handler that runs AnyPushPreference.checkForUpdate for the owning preference, whatever
 * view was clicked.
 */
package com.miradex.iPushUi;

import android.view.View;

final class PreferenceClickListener implements View.OnClickListener {
	
	final AnyPushPreference preference; // outer this
	
	PreferenceClickListener(AnyPushPreference preference) {
		this.preference = preference;
	}
	
	@Override
	public final void onClick(View v) {
		AnyPushPreference.checkForUpdate(preference);
	}
}

package com.miradex.iPushUi;

import android.view.View;

/**
 * designed to listen each item in grid view
 * */
final class NearDevItemClickListener implements View.OnClickListener {

	final NearDevAdapter adapter; // outer this
	private final View view;
	private final int position;

	NearDevItemClickListener(NearDevAdapter adapter, View view, int pos) {
		this.adapter = adapter;
		this.view = view;
		position = pos;
	}
	
	@Override
	public final void onClick(View v) {		
		// Uses the row view and position captured at bind time, not the clicked view.
		adapter.owner.showDeviceOptions(view, position);
	}
}

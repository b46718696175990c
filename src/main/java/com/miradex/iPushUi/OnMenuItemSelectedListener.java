/*
 * Callback that ListPopupMenu invokes with the position of a clicked item.
 */
package com.miradex.iPushUi;

public interface OnMenuItemSelectedListener {	
	void onItemSelected(int position);
}

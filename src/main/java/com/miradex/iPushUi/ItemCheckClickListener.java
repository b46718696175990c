/*
 * Toggles one row's checked state in shareInfo.selection, swaps the icon to match and then asks
 * the activity to update its bottom bar.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.ImageView;

final class ItemCheckClickListener implements View.OnClickListener {
    final DevFileAdapter adapter;
    private final int position;
    private final ImageView checkIcon;

    ItemCheckClickListener(DevFileAdapter adapter, int position, ImageView checkIcon) {
        this.adapter = adapter;
        this.position = position;
        this.checkIcon = checkIcon;
    }

    @Override
    public final void onClick(View v) {
        // The current state is read from the selection list rather than from the icon. Each click
        // flips it: a checked row becomes unchecked and an unchecked row becomes checked.
        if(adapter.shareInfo.selection.isItemChecked(this.position)) {
        	checkIcon.setImageResource(R.drawable.cb_not_checked);
        	adapter.shareInfo.selection.setItemChecked(this.position, false);
        } else {
        	checkIcon.setImageResource(R.drawable.cb_checked);
        	adapter.shareInfo.selection.setItemChecked(this.position, true);
        }
        // The bottom bar is updated after every toggle, so it reflects the new checked count.
        adapter.shareInfo.updateBottomBar();
    }
    
}

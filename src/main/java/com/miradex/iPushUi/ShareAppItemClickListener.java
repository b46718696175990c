package com.miradex.iPushUi;

import android.view.View;
import android.widget.ImageView;

/* Action listener for item click event */
final class ShareAppItemClickListener implements View.OnClickListener {
    /**
     * Position is fixed at creation; a recycled row gets a new listener from getView.
     */
    private final int position;
    private final ImageView icon;
    
    final ShareAppListAdapter adapter;
    
    // constructor
    ShareAppItemClickListener(ShareAppListAdapter listAdapter, int index, ImageView icon){
        adapter = listAdapter;
        position = index;
        this.icon = icon;
    }
    
    /* On click event for the list item */
    public final void onClick(View v) {
        // Icon and selection state are flipped together so they never disagree; updateSelectionBar
        // runs after either change.
        if(adapter.owner.selection.isItemChecked(position))
    	{    		    		
    		icon.setImageResource(R.drawable.uncheck);
    		adapter.owner.selection.setItemChecked(position, false);
    	}
    	else
    	{
    		icon.setImageResource(R.drawable.checked);
    		adapter.owner.selection.setItemChecked(position, true);
    	}
        adapter.owner.updateSelectionBar();
    }
}

package com.miradex.iPushUi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/* Listview Adapter class */
public final class ShareAppListAdapter extends SimpleAdapter {
    /* Reference for parent object member
     * this reference is necessary for the parent */
    final ShareAppWin owner;
    
    /**
     * Rows use layer_appitem; from[i] is bound to the view with to[i].
     */
    public ShareAppListAdapter(ShareAppWin app, Context context,
            List<? extends Map<String, ?>> fileList, String[] from,
            int[] to) {
        super(context, fileList, R.layout.layer_appitem,
                from, to);
        owner = app;
    }
    
    /* Return the index of item. 
     * There is an abstract method in its parent ListAdapter */
    public final long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }
    
    /* Return customized view. 
     * In some circumstances you need a customized view for a list item */
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        View item= super.getView(position, convertView, parent);
        
        ImageView checkView = (ImageView)item.findViewById(R.id.checkThumb);
        RelativeLayout checkLayer = (RelativeLayout)item.findViewById(R.id.checkLayer);
        // Check image is reset each time because recycled rows keep their previous image.
        if(!owner.selection.isItemChecked(position))
    	{
            checkView.setImageResource(R.drawable.uncheck);
    	}
        else
    	{
        	checkView.setImageResource(R.drawable.checked);
    	}
        
        // New listener per call ties the current position to both check area and icon.
        ShareAppItemClickListener listener = new ShareAppItemClickListener(this, position, checkView);
        checkLayer.setOnClickListener(listener);
        checkView.setOnClickListener(listener);
        
        return item;
    }
}

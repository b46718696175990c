/*
 * Renders each shared-file row through SimpleAdapter's key-to-view binding and then adjusts it.
 * Rows that isFolderAt reports as folders get no checkbox. Other rows show their checked state
 * from shareInfo.selection and get an ItemCheckClickListener bound to that row's position and
 * icon.
 */
package com.miradex.iPushUi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.List;

public final class DevFileAdapter extends SimpleAdapter {
    final DevFileShareInfo shareInfo;

    public DevFileAdapter(DevFileShareInfo shareInfo, Context context, List data, String[] from, int[] to) {
        super(context, data, R.layout.file_item, from, to);
        this.shareInfo = shareInfo;

    }

    /**
     * The row position doubles as the id, so an id only means something until the data list
     * changes.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Rows where isFolderAt is true get no checkbox and no click handling. Views are recycled, so
     * both branches must set visibility and clickability explicitly.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // SimpleAdapter fills the mapped text and image views first, so the code below only has to
        // adjust the checkbox and the wrapper.
        View item = super.getView(position, convertView, parent);
        ImageView check = (ImageView)item.findViewById(R.id.item_check);
        RelativeLayout root = (RelativeLayout)item.findViewById(R.id.item_wrapper);
        
        boolean isFolder = DevFileShareInfo.isFolderAt(shareInfo, position);
        if(isFolder) {
        	check.setVisibility(View.GONE);
        	root.setClickable(false);
        	check.setClickable(false);

        	return item;
        }
        
        check.setVisibility(View.VISIBLE);
        root.setClickable(true);
        check.setClickable(true);
        // The icon is set from the selection list, not from the recycled view, so a reused row
        // never shows the previous row's check.
        if(!shareInfo.selection.isItemChecked(position)) {
        	check.setImageResource(R.drawable.cb_not_checked);
        } else {
        	check.setImageResource(R.drawable.cb_checked);
        }

        // A new listener is made on every bind and replaces the old one on both views. A recycled
        // view therefore toggles its current position, not the one it was first built for.
        ItemCheckClickListener listener = new ItemCheckClickListener(this, position, check);
        root.setOnClickListener(listener);
        check.setOnClickListener(listener);

        return item;
    }
}

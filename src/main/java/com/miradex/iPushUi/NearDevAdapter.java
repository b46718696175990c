package com.miradex.iPushUi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * a inner class extends from SimpleAdapter, override two methods: getItemId and
 * getView
 * */
public final class NearDevAdapter extends SimpleAdapter {

	final NearDev owner; // outer this

	public NearDevAdapter(NearDev owner, Context context,
			List list, String[] from, int[] to) {
		// Every row uses nearby_device_item, which must hold nearby_dev_item_p and gridimg.
		super(context, list, R.layout.nearby_device_item, from, to);
		this.owner = owner;
	}

	// the item id is its position
	@Override
	public final long getItemId(int position) {
		return position;
	}

	// set one click listener on the item layout and on its image
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Recycled views get their listeners replaced on each bind, not stacked.
		View v = super.getView(position, convertView, parent);
		// get the instance of RelativeLayout
		RelativeLayout row = (RelativeLayout) v
				.findViewById(R.id.nearby_dev_item_p);
		// get the instance of imageView
		ImageView image = (ImageView) v.findViewById(R.id.gridimg);
		// One listener serves both the row layout and its image, so either opens the same item
		// menu.
		NearDevItemClickListener listener = new NearDevItemClickListener(
				this, v, position);
		row.setOnClickListener(listener);
		image.setOnClickListener(listener);
		return v;
	}
}

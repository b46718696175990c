/*
 * Handles a tap on a grid item by reading the row's "ItemText" value from the adapter's HashMap
 * and logging it. Nothing else happens on a tap.
 */
package com.miradex.iPushUi;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class LoadImagesItemClickListener implements AdapterView.OnItemClickListener
{
	final LoadImagesView imagesView;

	LoadImagesItemClickListener(LoadImagesView imagesView)
	{
		this.imagesView = imagesView;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id)
	{
		HashMap itemMap = (HashMap) parent.getItemAtPosition(pos);
		String path = itemMap.get("ItemText").toString();
		Log.e("gridview", "item" + path);
	}
}

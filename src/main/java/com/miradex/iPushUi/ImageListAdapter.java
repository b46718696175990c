/*
 * Grid adapter that lets SimpleAdapter bind each row from the item4gridview layout, then adds a
 * thumbnail for the row's path. Thumbnails come from AsyncImageLoader. A cached bitmap shows at
 * once; otherwise a file-type icon shows until ImageLoadCallback receives the bitmap and refreshes
 * the grid.
 */
package com.miradex.iPushUi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.miradex.iPushApi.AsyncImageLoader;
import com.miradex.iPushApi.FileUtils;

import java.util.List;

public final class ImageListAdapter extends SimpleAdapter
{
	final LoadImagesView imagesView;
	private AsyncImageLoader imageLoader;
	private Context context;

	public ImageListAdapter(LoadImagesView imagesView,Context context, List data, String[] from, int[] to)
	{
		super(context, data, R.layout.item4gridview, from, to);
		
		this.imagesView = imagesView;
		this.context = context;
		this.imageLoader = new AsyncImageLoader(context);
	}
	
	public final void refresh()
	{
		notifyDataSetChanged();
	}
	
	/**
	 * The item id is the position itself, so ids shift when rows before it are removed.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		String imgUrl = this.imagesView.getItemPath(position);
		if (imgUrl == null)
		{
			Log.e("MySimpleAdapter", "getFilePath imgUrl=NULL");
		}
		else
		{
			// detectMode runs for each row before the mode checks below, so each row is judged on
			// its own path.
			this.imageLoader.detectMode(context, imgUrl);
			ImageView image = (ImageView) view.findViewById(R.id.itemImage);
			FrameLayout bg = (FrameLayout) view.findViewById(R.id.itemBg);

			if (this.imageLoader.isDefaultMode())
			{
				bg.setBackgroundResource(R.drawable.thumbnail_bg_default);
			}
			else
			{
				// The tags let ImageLoadCallback find these views later. A recycled view gets the
				// new path's tags, so a late result for its old path no longer finds it.
				image.setTag(imgUrl);
				bg.setTag(imgUrl + "bg");
				Bitmap cacheImage = this.imageLoader.loadBitmapAsync(imgUrl, this.imagesView.thumbSize, this.imagesView.thumbSize, new ImageLoadCallback(this));

				if (cacheImage == null)
				{
					bg.setBackgroundResource(R.drawable.thumbnail_bg_default);
					image.setImageResource(FileUtils.getFileIconRes(this.context, imgUrl));
				}
				else
				{
					bg.setBackgroundResource(R.drawable.item_bg);
					image.setImageBitmap(cacheImage);

					this.imageLoader.isVideoMode();
				}
			}
		}
		
		return view;
	}
}

/*
 * Binds one row per file of a LocalDirList to the listitem_file layout. On top of SimpleAdapter's
 * own binding it draws each row's check icon from the list's selection and attaches a toggle
 * listener. It also asks an AsyncImageLoader for a thumbnail of the row's path. Thumbnails that
 * arrive later are placed by LocalDirListImageLoadCallback, which finds the row's views through
 * tags set here.
 */
package com.miradex.iPushUi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.miradex.iPushApi.AsyncImageLoader;
import com.miradex.iPushApi.FileUtils;

import java.util.List;
import java.util.Map;

public final class LocalDirListAdapter extends SimpleAdapter {

	private Context context;
	AsyncImageLoader imageLoader;
	final LocalDirList list;

	public LocalDirListAdapter(LocalDirList localDirList, Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.listitem_file, from, to);

		this.list = localDirList;
		this.context = context;
		this.imageLoader = new AsyncImageLoader(
				context);
	}

	public final void refresh() {
		this.notifyDataSetChanged();
	}

	/**
	 * The row position itself serves as the id, so ids change whenever rows are added or removed
	 * above an item.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The check icon is redrawn on every bind because a recycled convertView may still show
		// another row's mark.
		View view = super.getView(position, convertView, parent);
		ImageView icon = (ImageView) view.findViewById(R.id.file_checkbox);
		RelativeLayout boxLayout = (RelativeLayout) view
				.findViewById(R.id.file_checkbox_area);
		if (!this.list.selection.isItemChecked(position)) {
			icon.setImageResource(R.drawable.item_unmarked);
		} else {
			icon.setImageResource(R.drawable.item_marked);
		}
		// A new listener is made per bind so it holds this position and this row's icon, not those
		// of the row the view last showed.
		LocalDirListItemClickListener itemListener = new LocalDirListItemClickListener(
				this, position, icon);
		boxLayout.setOnClickListener(itemListener);
		icon.setOnClickListener(itemListener);
		String filePath = this.list.buildPath(position);
		if (filePath == null) {
			Log.e("MySimpleAdapter", "getFilePath imgUrl=NULL");
		} else {
			// detectMode sets the loader's mode for this path, and the isDefaultMode, isApkMode
			// and isVideoMode checks below read that mode, so it must run first.
			this.imageLoader.detectMode(this.context, filePath);
			ImageView thumbnail = (ImageView) view.findViewById(R.id.fileicon);
			ImageView videoOverlay = (ImageView) view
					.findViewById(R.id.voideicon);
			RelativeLayout thumbLayout = (RelativeLayout) view
					.findViewById(R.id.Relfileframe);
			if (!this.imageLoader.isDefaultMode()) {
				// The three tags (path, path plus "bg", path plus "video") are the keys the load
				// callback uses with findViewWithTag to reach this row later.
				thumbnail.setTag(filePath);
				thumbLayout.setTag(filePath + "bg");
				videoOverlay.setTag(filePath + "video");
				Bitmap bitmap = this.imageLoader.loadBitmapAsync(filePath,
						this.list.thumbSize, this.list.thumbSize,
						new LocalDirListImageLoadCallback(this));
				// A bitmap returned at once is drawn now; APK icons get a transparent frame, other
				// thumbnails the icon_bg36 frame, and videos a play overlay.
				if (bitmap != null) {
					if (this.imageLoader.isApkMode()) {
						thumbLayout.setBackgroundResource(R.drawable.transparent);
					} else {
						thumbLayout.setBackgroundResource(R.drawable.icon_bg36);
					}
					thumbnail.setImageBitmap(bitmap);
					if (this.imageLoader.isVideoMode()) {
						videoOverlay.setImageResource(R.drawable.play_img);
					} else {
						videoOverlay.setImageResource(R.drawable.transparent);
					}
				} else {
					// While the thumbnail is still loading, the row shows the file-type icon with
					// no frame or overlay.
					thumbLayout.setBackgroundResource(R.drawable.transparent);
					videoOverlay.setImageResource(R.drawable.transparent);
					thumbnail.setImageResource(FileUtils.getFileIconRes(
							this.context, filePath));
				}
			} else {
				thumbLayout.setBackgroundResource(R.drawable.transparent);
				videoOverlay.setImageResource(R.drawable.transparent);
				// In default mode no thumbnail is loaded, and a directory (its extra is checked)
				// gets the folder icon instead of the file-type icon.
				if (((com.miradex.iPushApi.SelectableItem) this.list.itemExtras.get(position))
						.isChecked()) {
					thumbnail.setImageResource(R.drawable.folder);
				} else {
					thumbnail.setImageResource(FileUtils.getFileIconRes(
							this.context, filePath));
				}
			}
		}
		return view;
	}
}

/*
 * Binds DeviceListItem objects to ListView rows, caching each row's child views in a ViewHolder
 * stored as the row's tag so a recycled convertView skips the lookups. Each call sets background,
 * icon, name and a summary line whose colour reflects the item's seen state. Images follow the
 * same path as in ActionListAdapter: the shared AsyncImageLoader picks default mode or returns a
 * cached 72×72 bitmap, and DeviceListImageCallback fills in bitmaps that finish later.
 */
package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 设备连接列表视图
 * 
 * 使用 ViewHolder 复用列表项视图。
 * 
 */
public final class DeviceListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private Context context;
	private AsyncImageLoader imageLoader;
	/**
	 * Package-private so DeviceListImageCallback can search it for the row tagged with a loaded
	 * URL.
	 */
	ListView listView;
	/**
	 * Overwritten on every getView call; holds only the last bound item.
	 */
	private DeviceListItem item;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param items
	 * @param listView
	 */
	public DeviceListAdapter(Context context, List items, ListView listView) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = new AsyncImageLoader(context);
		this.listView = listView;
	}

	/**
	 * 刷新视图
	 * 
	 */
	public void refresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the index itself, so each position has a distinct view type.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		item = (DeviceListItem) items.get(position);
		int resId = item.getLayoutId();

		if (convertView == null) {
			// A layout is inflated only when convertView is null. A reused view keeps the layout
			// from its first inflation, whatever this item's getLayoutId() is.
			convertView = inflater.inflate(resId, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.bgView);
			holder.iconView = (ImageView) convertView.findViewById(R.id.otherImageView);
			holder.nameView = (TextView) convertView.findViewById(R.id.myContent);
			holder.contentView = (TextView) convertView.findViewById(R.id.text);
			holder.countView = (TextView) convertView.findViewById(R.id.badge);
			convertView.setTag(holder);
		} else {
			// The tag set at inflation always holds this row's ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.layout.setBackgroundResource(item.getBackgroundRes());
		// Set first so a reused row never keeps another item's image; the image branch below may
		// replace it.
		holder.iconView.setImageResource(item.getIconRes());

		// The name view is always hidden; the item name goes into contentView.
		holder.nameView.setVisibility(View.GONE);

		holder.contentView.setText(item.getName());
		// Seen items show red text; new items use the read_gray_color resource.
		if(!item.isNew())
			holder.countView.setTextColor(Color.RED);
		else
			holder.countView.setTextColor(context.getResources().getColor(R.drawable.read_gray_color));
		// For example summary "3 files" and note "done" give "3 files  done", two spaces apart.
		holder.countView.setText(item.getSummary() + "  " + item.getNote());
		// Mode is stored in the shared loader, so it must be checked right after this call for
		// this item's path.
		this.imageLoader.detectMode(context, item.getSavePath());
		if (this.imageLoader.isDefaultMode()) {
			holder.iconView.setImageResource(item.getIconRes());
		} else {
			String imageUrl = item.getSavePath();
			// Tagging by URL lets the callback locate this ImageView when the load completes.
			holder.iconView.setTag(imageUrl);
			Bitmap cachedImage = imageLoader.loadBitmapAsync(imageUrl, 72, 72,
					new DeviceListImageCallback(this));
			if (cachedImage == null) {
				// Shows the icon resource until the asynchronous load finishes.
				holder.iconView.setImageResource(item.getIconRes());
			} else {
				holder.iconView.setImageBitmap(cachedImage);
				if (imageLoader.isVideoMode()) {
					ImageView maskingView = (ImageView) convertView
							.findViewById(R.id.maskingImageView);
					maskingView.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}

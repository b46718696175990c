/*
 * Binds a list of DeviceListItem objects to row views for a ListView, one row per item. getView
 * builds each row from the item's layout, background, time, address, name, file-count badges and
 * an image. The image comes from a shared AsyncImageLoader, which either names a default mode (use
 * the item's icon resource) or loads a 72×72 bitmap asynchronously. When a bitmap arrives later,
 * ActionListImageCallback finds the row's ImageView by its URL tag in listView and calls
 * refresh().
 */
package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public final class ActionListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements getView casts to DeviceListItem; any other element type fails with
	 * ClassCastException.
	 */
	private List items;
	private Context context;
	private AsyncImageLoader imageLoader;
	/**
	 * Package-private so ActionListImageCallback can look up image views by tag.
	 */
	ListView listView;
	/**
	 * These view fields, like item, are overwritten on each getView call and only hold the most
	 * recently built row.
	 */
	private LinearLayout bgLayout;
	private TextView timeView;
	private TextView addressView;
	private TextView contentView;
	private TextView badgeView;
	private TextView numberView;
	private RelativeLayout badgeLayout;
	private DeviceListItem item;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param items
	 * @param listView
	 */
	public ActionListAdapter(Context context, List items, ListView listView) {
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
		// Each position reports its own view type, equal to its index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		item = (DeviceListItem) items.get(position);
		int resId = item.getLayoutId();
		// A new row is inflated on every call; convertView is never reused.
		View view = inflater.inflate(resId, null);
		bgLayout = (LinearLayout) view.findViewById(R.id.bgView);
		bgLayout.setBackgroundResource(item.getBackgroundRes());

		timeView = (TextView) view.findViewById(R.id.myContent);
		// getShortTime takes characters 5 to 16 of the time string, so the time must be at least
		// 16 characters long or substring throws.
		timeView.setText(item.getShortTime());

		addressView = (TextView) view.findViewById(R.id.otherContent);
		addressView.setText(item.getAddress());
		
		contentView = (TextView) view.findViewById(R.id.text);
		contentView.setText(item.getName());

		badgeView = (TextView) view.findViewById(R.id.badge);
		// A file count of 2 shows the description as is and counts above 2 add "...". Below 2 the badge
		// keeps whatever visibility the layout gives it.
		if (item.getFileCount() > 2) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(item.getDescription() + "...");
		} else if (item.getFileCount() == 2) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(item.getDescription());
		}

		// Items already seen swap the notification icon's background; new items keep the layout's
		// own background.
		if (!item.isNew()) {
			badgeLayout = (RelativeLayout) view.findViewById(R.id.notificationIcon);
			badgeLayout.setBackgroundResource(R.drawable.iptt_thumb_1);
		}

		numberView = (TextView) view.findViewById(R.id.notificationNumber);
		// The number badge always shows the file count, even when the text badge is left hidden.
		numberView.setText(Integer.toString(item.getFileCount()));

		ImageView imageView = (ImageView) view.findViewById(R.id.otherImageView);
		String imageUrl = item.getSavePath();
		// detectMode stores its result in the shared loader, so the mode checks below must follow
		// it directly for this row's path.
		imageLoader.detectMode(context, imageUrl);
		if (this.imageLoader.isDefaultMode()) {
			imageView.setImageResource(item.getIconRes());
		} else {
			// The URL tag lets the callback find this ImageView again with findViewWithTag.
			imageView.setTag(imageUrl);
			Bitmap cachedImage = imageLoader.loadBitmapAsync(imageUrl, 72, 72,
					new ActionListImageCallback(this));

			if (cachedImage == null) {
				// The icon resource stands in until the asynchronous load delivers the bitmap.
				imageView.setImageResource(item.getIconRes());
			} else {
				imageView.setImageBitmap(cachedImage);
				// In video mode a masking view is shown over the cached bitmap.
				if (imageLoader.isVideoMode()) {
					ImageView maskingView = 
							(ImageView) view.findViewById(R.id.maskingImageView);
					maskingView.setVisibility(View.VISIBLE);
				}
			}
		}

		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}

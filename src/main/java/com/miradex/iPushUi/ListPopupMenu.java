package com.miradex.iPushUi;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * popup list menu shown next to an anchor view
 */
public final class ListPopupMenu {

	private int popupWidth;
	private int popupHeight;
	private int xOffset;
	private int yOffset;

	private Context context;
	private View anchorView;
	private ListView listView;
	private ArrayList items;
	private PopupWindow popupWindow;
	OnMenuItemSelectedListener listener;
	// whether the popup is shown downwards
	private boolean showBelow;

	/**
	 * Direction and height are fixed here from the anchor position; later anchor moves do not
	 * change them.
	 */
	public ListPopupMenu(Context context, int screenHeight, int statusHeight,
			View anchorView) {
		this.context = context;
		this.anchorView = anchorView;
		popupWidth = 200;
		popupHeight = 300;
		// set the x offset
		xOffset = Gravity.CENTER;
		// set the y offset
		yOffset = anchorView.getHeight() / 2 * -1;
		// initialize the item array list
		items = new ArrayList();
		// Space below the anchor's centre, e.g. 800 - 50 - (400 + 100 / 2) = 300.
		int outY = screenHeight - statusHeight
				- (anchorView.getTop() + anchorView.getHeight() / 2);
		// the largest height of popup window is no more than half of the screen
		int halfHeight = screenHeight / 2;
		// Height is capped at half of screenHeight, e.g. 500 gives 250 instead of 300.
		if (halfHeight < 300) {
			popupHeight = screenHeight / 2;
		}

		// Shown upwards only when the space below is smaller than the popup height.
		if (outY < popupHeight) {
			// show the popup window upwards
			showBelow = false;
		} else {
			// show the popup window downwards
			showBelow = true;
		}

		// initialize the adapter
		SimpleAdapter simpleAdapter = new SimpleAdapter(this.context, items,
				R.layout.popup_content_item, new String[] { "ItemImage",
						"ItemTitle" }, new int[] { R.id.item_image,
						R.id.item_title });

		View popupView;
		// Both layouts must contain the R.id.list_popup ListView looked up below.
		if (showBelow) {
			popupView = LayoutInflater.from(this.context.getApplicationContext())
					.inflate(R.layout.popup_content_downwards, null);			
		} else {
			popupView = LayoutInflater.from(this.context.getApplicationContext())
					.inflate(R.layout.popup_content_upwards, null);
		}
		
		// initialize the list view
		listView = (ListView) popupView.findViewById(R.id.list_popup);
		listView.setDivider(new ColorDrawable(0xFF888888));
		listView.setDividerHeight(1);
		listView.setAdapter(simpleAdapter);

		// create the popup window
		popupWindow = new PopupWindow(popupView);
		// set the click event handler
		listView.setOnItemClickListener(new PopupItemClickListener(this));
	} // constructor

	public final void show() {
		popupWindow.setWidth(popupWidth);
		popupWindow.setHeight(popupHeight);
		// set the background
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// set the focus
		popupWindow.setFocusable(true);
		// touch outside disappear itself
		popupWindow.setOutsideTouchable(true);
		// show the menu in the corresponding position
		popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
	}

	public final void addItem(int image, String title) {
		HashMap item = new HashMap();
		// Keys must match the adapter's from array: ItemImage and ItemTitle.
		item.put("ItemImage", image);
		item.put("ItemTitle", title);
		items.add(item);
	}

	// set the interface object
	public final void setListener(OnMenuItemSelectedListener menuListener) {
		// Set it before the first click; item clicks call it without a null check.
		listener = menuListener;
	}

	public final void dismiss() {
		popupWindow.dismiss();
	}
}

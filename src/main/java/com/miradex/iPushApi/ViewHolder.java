/*
 * Caches one row's child views so DeviceListAdapter finds them once per inflation.
 */
package com.miradex.iPushApi;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView contentView;
	TextView countView;
	LinearLayout layout;
}

/*
 * Record of one disc element's center, angle, corner, size and bitmap, filled in by DiscMenuView.
 */
package com.miradex.iPushApi;

import android.graphics.Bitmap;

final class DiscItem {

	float centerX;
	float centerY;
	float angle;
	float left;
	float top;
	int width;
	int height;
	Bitmap bitmap;
	final DiscMenuView owner;
	boolean selected;
	
	DiscItem(DiscMenuView owner) {
		this.owner = owner;
		selected = false;
	}
}

/*
 * Records the stored layout's height in AppState on every global layout pass, so the shared value
 * follows the latest measured height.
 */
package com.miradex.iPushUi;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class MainPageLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final MainPage page;
	private final LinearLayout layout;

	MainPageLayoutListener(MainPage mainPage,
			LinearLayout linearLayout) {
		this.page = mainPage;
		this.layout = linearLayout;
	}

	@Override
	public final void onGlobalLayout() {
		// A value read before the first layout pass is whatever AppState holds then, since the
		// height is only written here.
		com.miradex.iPushApi.AppState.mainLayoutHeight = this.layout.getHeight();
	}

}

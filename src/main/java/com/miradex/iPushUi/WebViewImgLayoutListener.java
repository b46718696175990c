/*
 * Shows the image once the web view has first been laid out, sized to the screen.
 */
package com.miradex.iPushUi;

import android.view.ViewTreeObserver;

final class WebViewImgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	@Override
    public final void onGlobalLayout() {
		// Unregistered first, so later layouts never show the image again.
		img.webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
		if (img.screenWidth > img.screenHeight) {
			img.screenHeight -= img.rootLayout.getHeight(); 
		}
		
		WebViewImg.showImage(img, img.screenWidth, img.screenHeight);
	}
    
    final WebViewImg img;
   
    WebViewImgLayoutListener(final WebViewImg webViewImg) {
       this.img = webViewImg;
    }
}

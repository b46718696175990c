/*
 * Click handler that finishes the image window each time its view is clicked.
 */
package com.miradex.iPushUi;

import android.view.View;

final class WebViewImgFinishListener implements View.OnClickListener  {
	 @Override
     public final void onClick(View v) {
        img.finish();
     }
    
    final WebViewImg img;
    
    WebViewImgFinishListener(final WebViewImg webViewImg) {
        this.img = webViewImg;
    }
}

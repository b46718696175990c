package com.miradex.iPushUi;

import android.view.View;

final class WebViewImgRefreshListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    	// The static helper adds this activity's image to the download service.
    	WebViewImg.startDownload(img);
    }
   
    final WebViewImg img;
   
    WebViewImgRefreshListener(final WebViewImg webViewImg) {
       this.img = webViewImg;
    }
}

package com.miradex.iPushUi;

import android.view.View;

final class WebViewImgRefreshListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    	// The static helper reloads the content of this activity.
    	WebViewImg.reload(img);
    }
   
    final WebViewImg img;
   
    WebViewImgRefreshListener(final WebViewImg objRef) {
       this.img = objRef;
    }
}

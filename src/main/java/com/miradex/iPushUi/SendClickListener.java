package com.miradex.iPushUi;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    final DevFileShareInfo shareInfo;

    SendClickListener(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void onClick(View v) {
    	// Reuses the path already held by pathStack, then calls access$500 with true.
    	String path = shareInfo.pathStack.getCurrentPath();
        DevFileShareInfo.access$400(shareInfo, path);
        DevFileShareInfo.access$500(shareInfo, true);
    }
	
}

package com.miradex.iPushUi;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    final DevFileShareInfo shareInfo;

    SendClickListener(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void onClick(View v) {
    	// Reuses the path already held by pathStack, then calls changeViewMode with true.
    	String path = shareInfo.pathStack.getCurrentPath();
        DevFileShareInfo.openSharedFolder(shareInfo, path);
        DevFileShareInfo.changeViewMode(shareInfo, true);
    }
	
}

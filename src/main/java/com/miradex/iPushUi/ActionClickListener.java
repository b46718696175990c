package com.miradex.iPushUi;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final DevFileShareInfo shareInfo;

    ActionClickListener(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void onClick(View v) {
    	// A checked folder only shows the folder warning; otherwise the device picker opens.
    	if(DevFileShareInfo.hasSelectedFolder(shareInfo)) {
    		DevFileShareInfo.showPushFolderWarning(shareInfo);
    		return;
    	}
    	DevFileShareInfo.openPushWin(shareInfo);
    }

}

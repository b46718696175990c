package com.miradex.iPushUi;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
    final DevFileShareInfo shareInfo;

    SelectAllClickListener(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void onClick(View v) {
        // A checked folder only shows the folder warning; otherwise the checked files are
        // downloaded.
        if(DevFileShareInfo.hasSelectedFolder(shareInfo)) {
        	DevFileShareInfo.showDownloadFolderWarning(shareInfo);
        	return;
        }
        DevFileShareInfo.downloadSelectedFiles(shareInfo);
    }
}

package com.miradex.iPushUi;

import android.view.View;

/**
 * Forwards every click to navigateBack; the clicked view is not used.
 */
final class ShowDialogClickListener implements View.OnClickListener {
    final DevFileShareInfo shareInfo;

    ShowDialogClickListener(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void onClick(View v) {
        DevFileShareInfo.navigateBack(shareInfo);
    }
}

package com.miradex.iPushUi;

import android.content.DialogInterface;

final class DevFileShareBackDialogListener implements DialogInterface.OnClickListener {
    final DevFileShareInfo shareInfo;

    DevFileShareBackDialogListener(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog first, then runs navigateBack, the same call ShowDialogClickListener
        // makes.
        dialog.cancel();
        DevFileShareInfo.navigateBack(shareInfo);
    }
}

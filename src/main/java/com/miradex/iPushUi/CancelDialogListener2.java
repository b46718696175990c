package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final DevFileShareInfo shareInfo;

    CancelDialogListener2(DevFileShareInfo activity) {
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

package com.miradex.iPushUi;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
    final DevFileShareInfo shareInfo;

    SelectAllClickListener(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void onClick(View v) {
        // The result of access$1500 chooses the action: access$1600 when true, access$1700
        // otherwise.
        if(DevFileShareInfo.access$1500(shareInfo)) {
        	DevFileShareInfo.access$1600(shareInfo);
        	return;
        }
        DevFileShareInfo.access$1700(shareInfo);
    }
}

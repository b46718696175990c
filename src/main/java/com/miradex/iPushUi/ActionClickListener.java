package com.miradex.iPushUi;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final DevFileShareInfo shareInfo;

    ActionClickListener(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void onClick(View v) {
    	// Uses the same access$1500 test, choosing access$1800 when it holds and access$1900
    	// otherwise.
    	if(DevFileShareInfo.access$1500(shareInfo)) {
    		DevFileShareInfo.access$1800(shareInfo);
    		return;
    	}
    	DevFileShareInfo.access$1900(shareInfo);
    }

}

package com.miradex.iPushUi;

import android.view.View;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ConfigOption;

/* Used by RevSetting to manage the NOTICE option */
final class RevSettingNoticeListener implements View.OnClickListener {
    final RevSetting setting;
    
    // constructor
    RevSettingNoticeListener(RevSetting setting){
        this.setting = setting;
    }
    
    /**
     * Makes NOTICE the only checked receive option, then writes its code to both RevSetting's
     * settings and the shared AppState so they agree.
     */
    public final void onClick(View v) {
        // click the notice button will make it highlight
        setting.noticeItem.setItemCheckbox(true);
        // make other button low lighted
        setting.saveItem.setItemCheckbox(false);
        setting.ignoreItem.setItemCheckbox(false);
        // store the chosen option
        setting.settings.setRevConfig(ConfigOption.CFG_NOTICE.getCode());
        AppState.getShareState().setPriority(ConfigOption.CFG_NOTICE.getCode());
    }
}

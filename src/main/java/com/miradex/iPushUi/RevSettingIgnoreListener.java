package com.miradex.iPushUi;

import android.view.View;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ConfigOption;

/* Used by RevSetting to manage the IGNORE Option */
final class RevSettingIgnoreListener implements View.OnClickListener {
    final RevSetting setting;
    
    // constructor
    RevSettingIgnoreListener(RevSetting setting){
        this.setting = setting;
    }
    
    /**
     * Makes IGNORE the only checked receive option; its code, CFG_LGNORE, goes to both
     * RevSetting's settings and the shared AppState.
     */
    public final void onClick(View v) {
        // click the ignore button will make it highlight
        setting.ignoreItem.setItemCheckbox(true);
        // make other button low lighted
        setting.saveItem.setItemCheckbox(false);
        setting.noticeItem.setItemCheckbox(false);
        // store the chosen option
        setting.settings.setRevConfig(ConfigOption.CFG_LGNORE.getCode());
        AppState.getShareState().setPriority(ConfigOption.CFG_LGNORE.getCode());
    }
}

package com.miradex.iPushUi;

import android.view.View;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ConfigOption;

/* Used by RevSetting to manage the SAVE option */
final class RevSettingSaveListener implements View.OnClickListener {
    final RevSetting setting;
    
    // constructor
    RevSettingSaveListener(RevSetting setting){
        this.setting = setting;
    }
    
    /**
     * Makes SAVE the only checked receive option; its code goes to both RevSetting's settings and
     * the shared AppState, keeping them in step.
     */
    public final void onClick(View v) {
        // click the save button will make it highlight
        setting.saveItem.setItemCheckbox(true);
        // make other button low lighted
        setting.noticeItem.setItemCheckbox(false);
        setting.ignoreItem.setItemCheckbox(false);
        // store the chosen option
        setting.settings.setRevConfig(ConfigOption.CFG_SAVE.getCode());
        AppState.getShareState().setPriority(ConfigOption.CFG_SAVE.getCode());
    }
}

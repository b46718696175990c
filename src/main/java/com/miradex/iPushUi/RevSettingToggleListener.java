package com.miradex.iPushUi;

import android.view.View;

import com.miradex.iPushApi.AppState;

/* Used by RevSetting to toggle the AUTOSTART Option */
final class RevSettingToggleListener implements View.OnClickListener {
    final RevSetting setting;
    
    // constructor
    RevSettingToggleListener(RevSetting setting){
        this.setting = setting;
    }
    
    public final void onClick(View v) {
        // This button is like a toggle button
        // it will not change its name
        // just change the status
        setting.autoStart = !setting.autoStart;
        setting.autoStartItem.setItemCheckbox(setting.autoStart);
        setting.settings.setImgShow(setting.autoStart);
        AppState.getShareState().setRead(setting.autoStart);
    }
}

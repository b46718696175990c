/*
 * Close-button handler that finishes the RevSetting screen.
 */
package com.miradex.iPushUi;

import android.view.View;

final class RevSettingCloseListener implements View.OnClickListener {
	
  final RevSetting revSetting;

  RevSettingCloseListener(RevSetting revSetting) {
    this.revSetting = revSetting;
  }	

  @Override
  public final void onClick(View v) {
    this.revSetting.finish();
  }
  
}

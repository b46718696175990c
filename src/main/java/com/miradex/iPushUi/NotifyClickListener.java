/*
 * Hide-button handler for the quit dialog that posts the reopen notification and sends the app to
 * the home screen through ExitHelper.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class NotifyClickListener implements DialogInterface.OnClickListener {
  final ExitHelper owner;

  NotifyClickListener(ExitHelper owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    this.owner.notifyAndGoHome();
  }

}

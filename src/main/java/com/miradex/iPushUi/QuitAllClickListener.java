/*
 * Quit-button handler that sends the quitAll broadcast action through the ExitHelper's context.
 * The handler itself closes nothing beyond the dialog.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;
import android.content.Intent;

final class QuitAllClickListener implements DialogInterface.OnClickListener {
  final ExitHelper owner;

  QuitAllClickListener(ExitHelper owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
  	// broadcast the quit-all request
  	Intent intent = new Intent();
		intent.setAction("action.anyPush.quitAll");
		this.owner.context.sendBroadcast(intent);
  }
  
}

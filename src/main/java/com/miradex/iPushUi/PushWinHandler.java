/*
 * Handler for PushWin messages. What 0 pushes to the selected devices, then falls into case 1 and
 * dismisses the progress dialog. What 1 only dismisses the dialog.
 */
package com.miradex.iPushUi;

import android.os.Handler;
import android.os.Message;

final class PushWinHandler extends Handler {
	final PushWin pushWin;
	PushWinHandler(PushWin pushWin) {
		this.pushWin = pushWin;
	}

  @Override
  public final void handleMessage(Message msg) {
      switch (msg.what) {
      case 0:
          // falls through to dismiss the dialog as well
      	this.pushWin.pushToSelectedDevices();
      case 1:
          this.pushWin.progressDialog.dismiss();
      }
  }

}

/*
 * Negative-button handler for the quit dialog that does nothing, so the click only closes the
 * dialog.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {
  final ExitHelper owner;

  NoopClickListener(ExitHelper owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    // do nothing
    return;
  }
  
}

/*
 * Handles the download dialog's action button by checking its current label. The Open label opens
 * the saved file and closes the dialog. Any other label first asks for confirmation in an
 * AlertDialog whose buttons use ConfirmActionListener and CancelActionListener.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.view.View;

import com.miradex.iPushApi.FileUtils;

final class ActionButtonListener implements View.OnClickListener {
	
	private final DownloadDialog dialog;
	
	ActionButtonListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The button's label is the only state checked here.
		if (this.dialog.actionButton.getText().equals(this.dialog.context.getResources().getString(R.string.ActionButtonTextOpen))) {
			FileUtils.openFile(this.dialog.context, this.dialog.node.getSavePath());
			this.dialog.dismiss();
		} else {
			AlertDialog.Builder options = new AlertDialog.Builder(this.dialog.context);
			options.setMessage(this.dialog.context.getResources().getString(R.string.FileNeedDownload));
			options.setPositiveButton(this.dialog.context.getResources().getString(R.string.PositiveButtonText), new ConfirmActionListener(this.dialog));
			options.setNegativeButton(this.dialog.context.getResources().getString(R.string.NegativeButtonText), new CancelActionListener(this.dialog));
			options.create();
			options.show();
		}
	}
	
}

/*
 * Click handler for the dialog's single button that dismisses the FileInfoDialog it was built
 * with.
 */
package com.miradex.iPushUi;

import android.view.View;

final class FileInfoDialogCloseListener implements View.OnClickListener {

	final FileInfoDialog dialog;

	FileInfoDialogCloseListener(FileInfoDialog fileInfoDialog) {
		this.dialog = fileInfoDialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}

}

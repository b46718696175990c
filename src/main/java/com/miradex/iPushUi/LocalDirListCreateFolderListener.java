/*
 * Dialog button handler that records a new shared folder from the dialog's name field and path
 * view. It stores the pair through the list's mediaHelper and also registers it on the server's
 * device channel.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

final class LocalDirListCreateFolderListener implements DialogInterface.OnClickListener {

	final LocalDirList list;
	private final TextView pathView;
	private final EditText nameEdit;

	LocalDirListCreateFolderListener(LocalDirList localDirList,
			EditText nameEdit, TextView pathView) {
		this.list = localDirList;
		this.nameEdit = nameEdit;
		this.pathView = pathView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			this.list.mediaHelper.open();
			// Only the positive button acts. The helper is opened and closed around one insert,
			// taking name then path, while addSharedFolder takes path then name.
			this.list.mediaHelper.insertShareFile(this.nameEdit
					.getText().toString(), this.pathView.getText()
					.toString());
			this.list.mediaHelper.close();
			this.list.channelServer.getDevChannel().addSharedFolder(this.pathView
					.getText().toString(), this.nameEdit.getText().toString(), 100);
			break;
		default:
			break;
		}
	}

}

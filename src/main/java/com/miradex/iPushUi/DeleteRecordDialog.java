package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.miradex.iPushApi.DeviceListItem;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.MsgDevDao;

/**
 * Asks before deleting one record of the details screen. On OK the row whose _id is the item's
 * id is deleted from the database and the item is dropped from the view's list. With
 * deleteFile set, the record's file is deleted as well.
 */
final class DeleteRecordDialog implements DialogInterface.OnClickListener
{
	private final HrecordDetailsView view;
	private final DeviceListItem item;
	private final boolean deleteFile;

	DeleteRecordDialog(HrecordDetailsView view, DeviceListItem item, boolean deleteFile)
	{
		this.view = view;
		this.item = item;
		this.deleteFile = deleteFile;
	}

	final void show()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
		builder.setTitle(this.view.getResources().getString(R.string.msg_delect_request));
		builder.setPositiveButton(this.view.getResources().getString(R.string.OK), this);
		builder.setNegativeButton(this.view.getResources().getString(R.string.no), null);
		builder.show();
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		MsgDevDao recordDb = new MsgDevDao(this.view);
		recordDb.open();
		recordDb.deleteMessage((int) this.item.getId());
		recordDb.close();
		if (this.deleteFile)
			FileUtils.deleteFile(this.item.getSavePath());
		this.view.removeRecord(this.item);
	}
}

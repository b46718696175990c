package com.miradex.iPushUi;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miradex.iPushApi.DeviceListItem;
import com.miradex.iPushApi.Direction;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushServer.FileNode;

/**
 * Shows one DeviceListItem's or FileNode's details in a dialog. The folder and file variants fill
 * the same views with different fields.
 */
public final class FileInfoDialog {

	private Context context;
	private DeviceListItem info;
	private Dialog dialog;
	private TextView folderLabel;
	private TextView sizeLabel;
	private TextView sourceLabel;
	private TextView sourceView;
	private TextView nameView;
	private TextView folderView;
	private TextView dateView;
	private TextView sizeView;
	private TextView stateView;

	public FileInfoDialog(Context aContext,
			DeviceListItem aDeviceListItem, boolean aFolder) {
		super();
		this.context = aContext;
		this.info = aDeviceListItem;

		dialog = new Dialog(this.context, R.style.my_dialog);

		// Every findViewById below depends on ids from this one layout, so each one must exist in
		// it.
		View root = LayoutInflater.from(this.context).inflate(
				R.layout.file_attribute_dialog, null);
		dialog.setContentView(root);

		nameView = (TextView) root.findViewById(R.id.file_name);
		folderView = (TextView) root.findViewById(R.id.file_location1);
		folderLabel = (TextView) root.findViewById(R.id.file_location0);
		sizeView = (TextView) root.findViewById(R.id.file_size);
		dateView = (TextView) root.findViewById(R.id.file_date);
		sourceView = (TextView) root.findViewById(R.id.file_src);
		sourceLabel = (TextView) root.findViewById(R.id.title_fsrc);
		stateView = (TextView) root.findViewById(R.id.file_state);
		sizeLabel = (TextView) root.findViewById(R.id.title_fsize);
		LinearLayout dateRow = (LinearLayout) root
				.findViewById(R.id.title_date_item);
		LinearLayout sourceRow = (LinearLayout) root
				.findViewById(R.id.title_src_item);
		LinearLayout stateRow = (LinearLayout) root
				.findViewById(R.id.title_state_item);
		// All three rows are shown whether or not the item is a folder.
		dateRow.setVisibility(View.VISIBLE);
		sourceRow.setVisibility(View.VISIBLE);
		stateRow.setVisibility(View.VISIBLE);
		root.findViewById(R.id.dialog_button_cannel).setVisibility(View.GONE);
		Button closeButton = (Button) root.findViewById(R.id.dialog_button_open);
		closeButton.setText(this.context.getResources().getString(
				R.string.ok));
		// The close button only dismisses this dialog.
		closeButton.setOnClickListener(new FileInfoDialogCloseListener(this));
		// For a folder, the title is the name, the description and a trailing "..." line, and the
		// size view shows the file count.
		if (aFolder) {
			sizeLabel.setText(this.context.getResources()
					.getString(R.string.file_num));
			nameView.setText(this.info.getName() + "\n"
					+ this.info.getDescription() + "\n...");
			folderView.setText(FileUtils.getParentPath(this.info
					.getSavePath()));
			sizeView.setText(String.valueOf(this.info.getFileCount()));
			dateView.setText(this.info.getTime());
			String address = this.info.getAddress();
			// A received item keeps folderLabel visible and gets the received text. Every other
			// direction hides folderLabel and gets the other status text.
			if (this.info.getDirection() == Direction.DIR_RECVIED.getCode()) {
				sourceLabel.setText(this.context.getResources()
						.getString(R.string.file_src));
			} else {
				this.folderLabel.setVisibility(View.GONE);
				sourceLabel.setText(this.context.getResources()
						.getString(R.string.file_dest));
			}
			sourceView.setText(address);
			stateView.setText(this.info.getNote());
		} else {
			// For a file, the title is the bare name and the size view shows the summary instead
			// of the file count.
			nameView.setText(this.info.getName());
			folderView.setText(FileUtils.getParentPath(this.info
					.getSavePath()));
			sizeView.setText(this.info.getSummary());
			dateView.setText(this.info.getTime());
			String address = this.info.getAddress();
			if (this.info.getDirection() == Direction.DIR_RECVIED.getCode()) {
				sourceLabel.setText(this.context.getResources()
						.getString(R.string.file_src));
			} else {
				folderLabel.setVisibility(View.GONE);
				sourceLabel.setText(this.context.getResources()
						.getString(R.string.file_dest));
			}
			sourceView.setText(address);
			stateView.setText(this.info.getNote());

		}

	}

	/**
	 * Shows one saved FileNode: its name, folder, size and download state. The date and source
	 * rows do not apply to it and are hidden.
	 */
	public FileInfoDialog(Context aContext, FileNode aNode) {
		super();
		this.context = aContext;

		dialog = new Dialog(this.context, R.style.my_dialog);
		View root = LayoutInflater.from(this.context).inflate(
				R.layout.file_attribute_dialog, null);
		dialog.setContentView(root);

		((TextView) root.findViewById(R.id.file_name)).setText(aNode.getName());
		((TextView) root.findViewById(R.id.file_location1)).setText(FileUtils
				.getParentPath(aNode.getSavePath()));
		((TextView) root.findViewById(R.id.file_size)).setText(FileUtils
				.formatFileSize(aNode.getSize()));
		((TextView) root.findViewById(R.id.file_state)).setText(FileUtils
				.getTaskStateText(this.context, aNode.getDownloadState().getState()));
		root.findViewById(R.id.title_date_item).setVisibility(View.GONE);
		root.findViewById(R.id.title_src_item).setVisibility(View.GONE);
		root.findViewById(R.id.dialog_button_cannel).setVisibility(View.GONE);
		Button closeButton = (Button) root.findViewById(R.id.dialog_button_open);
		closeButton.setText(this.context.getResources().getString(R.string.ok));
		closeButton.setOnClickListener(new FileInfoDialogCloseListener(this));
	}

	/** The dialog's style has no title bar, so the title goes in the layout's own title line. */
	public final void setTitle(String title) {
		TextView titleLine = (TextView) dialog.findViewById(R.id.dialogTitle);
		titleLine.setText(title);
		titleLine.setVisibility(View.VISIBLE);
	}

	public final void show() {
		dialog.show();
	}

	public final void dismiss() {
		dialog.dismiss();
	}

}

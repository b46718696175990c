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
	private TextView extraView;
	private TextView titleLabel;
	private TextView statusView;
	private TextView pathView;
	private TextView titleView;
	private TextView sizeView;
	private TextView nameView;
	private TextView countView;
	private TextView timeView;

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

		titleView = (TextView) root.findViewById(R.id.file_name);
		sizeView = (TextView) root.findViewById(R.id.file_location1);
		extraView = (TextView) root.findViewById(R.id.file_location0);
		countView = (TextView) root.findViewById(R.id.file_size);
		nameView = (TextView) root.findViewById(R.id.file_date);
		pathView = (TextView) root.findViewById(R.id.file_src);
		statusView = (TextView) root.findViewById(R.id.title_fsrc);
		timeView = (TextView) root.findViewById(R.id.file_state);
		titleLabel = (TextView) root.findViewById(R.id.title_fsize);
		LinearLayout firstRow = (LinearLayout) root
				.findViewById(R.id.title_date_item);
		LinearLayout secondRow = (LinearLayout) root
				.findViewById(R.id.title_src_item);
		LinearLayout thirdRow = (LinearLayout) root
				.findViewById(R.id.title_state_item);
		// All three rows are shown whether or not the item is a folder.
		firstRow.setVisibility(View.VISIBLE);
		secondRow.setVisibility(View.VISIBLE);
		thirdRow.setVisibility(View.VISIBLE);
		((Button) root.findViewById(R.id.dialog_button_cannel)).setVisibility(View.GONE);
		Button closeButton = (Button) root.findViewById(R.id.dialog_button_open);
		closeButton.setText(this.context.getResources().getString(
				R.string.ok));
		// The close button only dismisses this dialog.
		closeButton.setOnClickListener(new FileInfoDialogCloseListener(this));
		// For a folder, the title is the name, the description and a trailing "..." line, and the
		// count view shows the level.
		if (aFolder) {
			titleLabel.setText(this.context.getResources()
					.getString(R.string.file_num));
			titleView.setText(new StringBuilder(
					String.valueOf(this.info.getName()))
					.append("\n").append(this.info.getDescription())
					.append("\n...").toString());
			sizeView.setText(FileUtils.getParentPath(this.info
					.getImageUrl()));
			countView.setText(String.valueOf(this.info.getLevel()));
			nameView.setText(this.info.getTime());
			String miniature = this.info.getAddress();
			// A received item keeps extraView visible and gets the received text. Every other
			// direction hides extraView and gets the other status text.
			if (this.info.getNumber() == Direction.DIR_RECVIED.getCode()) {
				statusView.setText(this.context.getResources()
						.getString(R.string.file_src));
			} else {
				this.extraView.setVisibility(View.GONE);
				statusView.setText(this.context.getResources()
						.getString(R.string.file_dest));
			}
			pathView.setText(miniature);
			timeView.setText(this.info.getNote());
		} else {
			// For a file, the title is the bare name and the count view shows the summary instead
			// of the level.
			titleView.setText(this.info.getName());
			sizeView.setText(FileUtils.getParentPath(this.info
					.getImageUrl()));
			countView.setText(this.info.getSummary());
			nameView.setText(this.info.getTime());
			String miniature = this.info.getAddress();
			if (this.info.getNumber() == Direction.DIR_RECVIED.getCode()) {
				statusView.setText(this.context.getResources()
						.getString(R.string.file_src));
			} else {
				extraView.setVisibility(View.GONE);
				statusView.setText(this.context.getResources()
						.getString(R.string.file_dest));
			}
			pathView.setText(miniature);
			timeView.setText(this.info.getNote());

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

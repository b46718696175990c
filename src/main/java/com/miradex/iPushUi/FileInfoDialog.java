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

		dialog = new Dialog(this.context, 2131296258);

		// Every findViewById below depends on ids from this one layout, so each one must exist in
		// it.
		View root = LayoutInflater.from(this.context).inflate(
				2130903051, null);
		dialog.setContentView(root);

		titleView = (TextView) root.findViewById(2131361864);
		sizeView = (TextView) root.findViewById(2131361867);
		extraView = (TextView) root.findViewById(2131361866);
		countView = (TextView) root.findViewById(2131361869);
		nameView = (TextView) root.findViewById(2131361872);
		pathView = (TextView) root.findViewById(2131361875);
		statusView = (TextView) root.findViewById(2131361874);
		timeView = (TextView) root.findViewById(2131361878);
		titleLabel = (TextView) root.findViewById(2131361868);
		LinearLayout firstRow = (LinearLayout) root
				.findViewById(2131361870);
		LinearLayout secondRow = (LinearLayout) root
				.findViewById(2131361873);
		LinearLayout thirdRow = (LinearLayout) root
				.findViewById(2131361876);
		// All three rows are shown whether or not the item is a folder.
		firstRow.setVisibility(View.VISIBLE);
		secondRow.setVisibility(View.VISIBLE);
		thirdRow.setVisibility(View.VISIBLE);
		((Button) root.findViewById(2131361842)).setVisibility(8);
		Button closeButton = (Button) root.findViewById(2131361879);
		closeButton.setText(this.context.getResources().getString(
				2131230897));
		// The close button only dismisses this dialog.
		closeButton.setOnClickListener(new FileInfoDialogCloseListener(this));
		// For a folder, the title is the name, the description and a trailing "..." line, and the
		// count view shows the file count.
		if (aFolder) {
			titleLabel.setText(this.context.getResources()
					.getString(2131230854));
			titleView.setText(new StringBuilder(
					String.valueOf(this.info.getName()))
					.append("\n").append(this.info.getDescription())
					.append("\n...").toString());
			sizeView.setText(FileUtils.getParentPath(this.info
					.getSavePath()));
			countView.setText(String.valueOf(this.info.getFileCount()));
			nameView.setText(this.info.getTime());
			String miniature = this.info.getAddress();
			// A received item keeps extraView visible and gets the received text. Every other
			// direction hides extraView and gets the other status text.
			if (this.info.getDirection() == Direction.DIR_RECVIED.getCode()) {
				statusView.setText(this.context.getResources()
						.getString(2131230847));
			} else {
				this.extraView.setVisibility(8);
				statusView.setText(this.context.getResources()
						.getString(2131230848));
			}
			pathView.setText(miniature);
			timeView.setText(this.info.getNote());
		} else {
			// For a file, the title is the bare name and the count view shows the summary instead
			// of the file count.
			titleView.setText(this.info.getName());
			sizeView.setText(FileUtils.getParentPath(this.info
					.getSavePath()));
			countView.setText(this.info.getSummary());
			nameView.setText(this.info.getTime());
			String miniature = this.info.getAddress();
			if (this.info.getDirection() == Direction.DIR_RECVIED.getCode()) {
				statusView.setText(this.context.getResources()
						.getString(2131230847));
			} else {
				extraView.setVisibility(8);
				statusView.setText(this.context.getResources()
						.getString(2131230848));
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

		dialog = new Dialog(this.context, 2131296258);
		View root = LayoutInflater.from(this.context).inflate(
				2130903051, null);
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

/*
 * Shows one file node's name, save path and size in a custom dialog with an action button and a
 * dismiss button. The constructor builds the views and attaches ActionButtonListener and
 * DismissButtonListener, which read the package-visible context, node and actionButton fields.
 * show() sets AppState.downloadDialogShown, and both dismiss() and the dismiss listener clear it,
 * so other code can tell whether the dialog is on screen. notifyState reports a finished node only
 * after setDownloadService has supplied a service.
 */
package com.miradex.iPushUi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushServer.DownloadServiceBinder;
import com.miradex.iPushServer.FileNode;

public final class DownloadDialog {
	
	/**
	 * context, node and actionButton are package-visible because ActionButtonListener reads them.
	 */
	Context context;
	FileNode node;
	Button actionButton;
	private DownloadServiceBinder downloadService;
	private Dialog dialog;
	private TextView titleView;
	private TextView nameView;
	private TextView pathView;
	private TextView sizeView;
	/**
	 * Read from the node once during construction and not updated afterwards.
	 */
	private boolean completed;
	
	public DownloadDialog(Context context, FileNode node) {
		this.context = context;
		this.node = node;
		this.downloadService = null;
		this.completed = node.getDownloadState().isComplete();
		
		this.dialog = new Dialog(this.context, R.style.CustomDialog);
		View contentView = LayoutInflater.from(this.context).inflate(R.layout.download_file_dialog, null);
		this.dialog.setContentView(contentView);
		// The back key and a touch outside close the dialog without dismiss(), so the flag is
		// cleared here as well.
		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				AppState.downloadDialogShown = false;
			}
		});
		this.titleView = (TextView) contentView.findViewById(R.id.downloadTitle);
		this.nameView = (TextView) contentView.findViewById(R.id.name);
		this.pathView = (TextView) contentView.findViewById(R.id.path);
		this.sizeView = (TextView) contentView.findViewById(R.id.size);
		this.actionButton = (Button) contentView.findViewById(R.id.ActionButton);
		
		// A complete file keeps the button label set in the layout. Otherwise the button shows the
		// Download text, which ActionButtonListener treats as needing confirmation.
		if (!completed) {
			actionButton.setText(this.context.getResources().getString(R.string.ActionButtonTextDownload));
		}
		this.actionButton.setOnClickListener(new ActionButtonListener(this));
		Button dismissButton = (Button) contentView.findViewById(R.id.dismissButton);
		dismissButton.setOnClickListener(new DismissButtonListener(this));
		this.nameView.setText(node.getName());
		this.pathView.setText(node.getSavePath());
		this.sizeView.setText(FileUtils.formatFileSize(node.getSize()));
	}
	
	final public void show() {
		// AppState.downloadDialogShown marks this dialog as on screen; it is cleared however the dialog closes.
		AppState.downloadDialogShown = true;
		this.dialog.show();
	}
	
	final public void setDownloadService(DownloadServiceBinder binder) {
		this.downloadService = binder;
	}
	
	final public void setTitle(String title) {
		this.titleView.setText(title);
	}
	
	final public void dismiss() {
		AppState.downloadDialogShown = false;
		this.dialog.dismiss();
	}
	
	final public void setButtonText(String text) {
		this.actionButton.setText(text);
	}
	
	/**
	 * Does nothing unless the node is finished and a service has been set.
	 */
	final public void notifyState() {
		if (this.node.getDownloadState().isFinished()) {
			if (this.downloadService != null) {
				this.downloadService.isFinished(this.node.getID());
			}
		}
	}
	
}

/*
 * A SimpleAdapter for the download details list. It binds the mapped text columns through the
 * details_item layout, then sets each row's progress bar and percentage text from the FileNode at
 * the same position in the dialog's fileNodes.
 */
package com.miradex.iPushUi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.miradex.iPushServer.FileNode;

import java.util.List;

final class ProgressAdapter extends SimpleAdapter {
	
	private final DownloadDetailsDialog dialog;
	
	public ProgressAdapter(DownloadDetailsDialog dialog, Context context, List data, String[] from, int[] to) {
		super(context, data, R.layout.details_item, from, to);
		this.dialog = dialog;
	}
	
	@Override
	public final long getItemId(int position) {
		// The id is the row's position, so an item's id changes whenever rows shift.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		int itemProgress = ((FileNode)this.dialog.fileNodes.get(position)).getProgress();
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_horizontal);
		TextView progressView = (TextView) view.findViewById(R.id.progressTextView);
		progressBar.setProgress(itemProgress);
		progressView.setText(" " + itemProgress + "%");
		// The dialog's overall progress text is refreshed each time any row is drawn.
		DownloadDetailsDialog.updateProgressText(this.dialog);
		return view;
	}
	
}

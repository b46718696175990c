/*
 * Shows one device's push results as a list of files, each with a message that FileUtils derives
 * from its result code. The constructor reuses the progress dialog layout but hides its progress
 * bar and status text. It also titles the dialog with the device nickname and wires the close
 * button and dismiss callback. show then fills the rows and displays the dialog.
 */
package com.miradex.iPushUi;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.miradex.iPushApi.DevicePushStatus;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.PushFileRecord;

import java.util.ArrayList;
import java.util.HashMap;

public final class PushDetailDialog {

	private Context context;
	private DevicePushStatus task;
	private Dialog dialog;

	private SimpleAdapter adapter;
	private ArrayList items;
	private ListView listView;

	public PushDetailDialog(Context context, DevicePushStatus task) {
		this.context = context;
		this.task = task;
		this.dialog = new Dialog(this.context, R.style.my_dialog);

		View view = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_menu, null);
		dialog.setContentView(view);

		listView = (ListView) view.findViewById(R.id.listProgress);
		ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.dialogProgressBar);
		TextView titleText = (TextView) view.findViewById(R.id.dialogTitle);
		TextView statusText = (TextView) view.findViewById(R.id.dialogText);
		// The dialog_menu layout is also used by MediaProgressDialog, so the parts only that
		// dialog needs are hidden here.
		progressBar.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		titleText.setText(task.getNickname());

		Button buttonClose = (Button) view.findViewById(R.id.btnCancelTrans);
		buttonClose.setOnClickListener(new DetailCloseListener(this));

		this.dialog
				.setOnDismissListener(new DetailDismissListener(this));
	}

	public final void show() {
		// Each call starts from a new list and adapter, so calling show twice does not duplicate
		// rows.
		items = new ArrayList();
		adapter = new SimpleAdapter(context, items,
				R.layout.trust_dev_item, new String[] { "ItemTitle",
						"ItemText", "ItemIMG" }, new int[] {
						R.id.sendFileTitle, R.id.sendFileText,
						R.id.sendFileIMG });
		listView.setAdapter(adapter);

		items.clear();
		for (PushFileRecord item: (ArrayList<PushFileRecord>) task.getRecords()) {
			HashMap map = new HashMap();
			map.put("ItemTitle", item.getName());
			String text = FileUtils.getResultMessage(context, item.getResultCode());			
			map.put("ItemText", text);
			// The transparent icon leaves the row layout's image slot empty.
			map.put("ItemIMG", R.drawable.transparent);
			items.add(map);
		}
		dialog.show();
	}

	/**
	 * Both the close button and the dismiss callback call this.
	 */
	public final void dismiss() {
		dialog.dismiss();
	}

}

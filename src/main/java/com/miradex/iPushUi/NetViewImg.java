/*
 * Downloads a remote image through a bound download service into a temporary folder, shows it, and
 * can copy it to external storage. onCreate reads the URL, size and name from the intent extras,
 * starts and binds the download service, and registers a receiver for download results. The
 * service connection, result receiver, handler and save listener are separate classes that are
 * given this activity and call back into its package-private members. startDownload does nothing
 * while downloader is still null, as onCreate leaves it. The temporary file at localPath is
 * deleted when a new intent replaces the image and when the activity is destroyed.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.TaskStatus;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.ImageZoomListener;
import com.miradex.iPushServer.DownloadService;
import com.miradex.iPushServer.DownloadServiceBinder;
import com.miradex.iPushServer.FileNode;

public class NetViewImg extends Activity {

	private ImageView imageView;
	private String imageUrl;
	ProgressDialog progressDialog;
	/**
	 * savePath is the destination on external storage and is set only by saveImage; imageName is
	 * the file name used in both the temporary and the saved path.
	 */
	String savePath, imageName;
	/**
	 * Temporary download target that showImage reads from; it is recomputed by every startDownload
	 * call.
	 */
	String localPath;
	long imageSize;
	/**
	 * Id returned by addTask, where -1 marks a task the service rejects as a duplicate.
	 */
	int taskId;
	DownloadServiceBinder downloader;

	private RelativeLayout closeButton, reloadButton;

	private TextView nameView;

	private BroadcastReceiver downloadReceiver = new NetViewResultReceiver(this);

	private ServiceConnection downloadConnection = new NetViewServiceConnection(this);

	public Handler handler = new NetViewHandler(this);

	final void showImage() {			
	    // CENTER_INSIDE scales the image down to fit the view without cropping and never enlarges
	    // it.
	    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageURI(Uri.parse(localPath));
	}

	final void startDownload() {	
		if (downloader != null) {
			// The temp folder string may lack a trailing separator, so one is inserted. For
			// example, "/tmp" plus "a.jpg" gives "/tmp/a.jpg".
			localPath = AppState.getShareState().getExtraData() + "/" + imageName;
			taskId = downloader.addTask(imageUrl, localPath, imageSize, -1);
			// For a rejected duplicate only a toast is shown, and the download queue is not reset.
			if (taskId == -1) {
				FileUtils.showToast(NetViewImg.this,
						getResources().getString(R.string.file_download_dup));
			} else {
				downloader.resetDownload(false);
			}	
		}
	}

	// Shows the details of the saved image in a dialog
	void showFileInfo() {
		FileNode node = new FileNode();
		node.setName(imageName);
		node.setSavePath(savePath);
		node.setSize(imageSize);
		// The node is marked S_COMPLETE because it describes the copy already written to savePath.
		node.setDownloadState(TaskStatus.S_COMPLETE.getCode());
		FileInfoDialog dialog = new FileInfoDialog(this, node);
		dialog.setTitle(getResources().getString(R.string.title_is_open));
		dialog.show();
	}

	void showSaveFailed() {
		FileUtils.showErrorDialog(this, getResources().getString(R.string.ResultErr));
	}

	// Copies the downloaded image to the save folder on a background thread
	void saveImage() {
		String saveDir = FileUtils.getExternalStorageRoot(this);
		if (saveDir == null) {
			FileUtils.showToast(this, getResources().getString(R.string.ErrSD));
		} else {
			// Unlike startDownload, no separator is inserted here, so the root must already end
			// with one; for example "/sdcard/" plus "a.jpg" gives "/sdcard/a.jpg".
			savePath = saveDir + imageName;
			// The two final arguments make the dialog indeterminate and not cancelable while the
			// background copy runs.
			progressDialog = ProgressDialog.show(this,
					getResources().getString(R.string.Dataloading),
					getResources().getString(R.string.Waitting),
					true, false);
			new Thread(new ProbeRunnable(this)).start();
		}
	}

	boolean copyToSavePath() {
		boolean copied;
		// The file is added to the media store only after a successful copy; on failure nothing is
		// registered and false is returned.
		if (FileUtils.copyFileQuietly(localPath, savePath)) {
			FileUtils.insertMediaStore(this, savePath);
			copied = true;
		} else {
			copied = false;
		}
		return copied;
	}

	private class FinishClickListener implements RelativeLayout.OnClickListener {
		public void onClick(View v) {
			finish();
		}
	}
	
	private class ReLoadBtnListener implements RelativeLayout.OnClickListener {
		public void onClick(View v) {
			startDownload();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) { 	
	    super.onConfigurationChanged(newConfig);
		// Reloading the image lets the scale type apply to the new view size when the activity
		// handles the change itself.
		showImage();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		setContentView(R.layout.custom_imgview);
		// The extras are used without a null check, so the launching intent must carry ImgUrl,
		// ImgSize and ImgName.
		Bundle bundle = this.getIntent().getExtras();
		imageUrl = bundle.getString("ImgUrl");
		imageSize = bundle.getLong("ImgSize");
		imageName = bundle.getString("ImgName");
		nameView = (TextView) findViewById(R.id.mivNameText);
		nameView.setText(imageName);
		
		downloader = null;

		Intent downloaderService = new Intent(this, DownloadService.class);
		// Starting the service before binding keeps it running after this activity unbinds.
		startService(downloaderService);
		bindService(downloaderService, downloadConnection, BIND_AUTO_CREATE);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		imageView = (ImageView) findViewById(R.id.miv);
		closeButton = (RelativeLayout) findViewById(R.id.TitBtnBack);
		reloadButton = (RelativeLayout) findViewById(R.id.mivReloadBtn);
		closeButton.setOnClickListener(new FinishClickListener());
		reloadButton.setOnClickListener(new ReLoadBtnListener());
		findViewById(R.id.mivSaveBtn).setOnClickListener(new NetViewSaveListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("action.Anypush.ServerDownload.Result");
		registerReceiver(downloadReceiver, filter);		

		imageView.setOnTouchListener(new ImageZoomListener());
	}
	
	@Override
	protected void onDestroy() {
		// The service is unbound only once the binder has been received.
		if (downloader != null) {
			unbindService(downloadConnection);
		}
		// Only the temporary copy is removed; a file saved to savePath stays.
		FileUtils.deleteFile(localPath);
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		imageUrl = bundle.getString("ImgUrl");
		imageSize = bundle.getLong("ImgSize");
		// Here the name is taken from the URL rather than from an ImgName extra.
		imageName = FileUtils.getFileName(imageUrl);
		// The old temporary file is deleted before startDownload points localPath at the new name.
		FileUtils.deleteFile(localPath);
		startDownload();
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.a.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.a.c(this);
	}
}

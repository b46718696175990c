/*
 * Downloads the file named by the "HttpUrl" extra into the shared download folder and shows its
 * progress. onCreate starts one DownloadManager task with this activity as its progress, update
 * and error listener, then shows a horizontal ProgressDialog. onUpdate moves the bar, onError
 * shows failure text, and onProgress shows completion text and closes the dialog.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class HttpDownloadWin extends Activity implements DownloadProgressListener, DownloadErrorListener, DownloadUpdateListener 
{
	private ProgressDialog progressDialog;
	String url;
	String localPath;
	String fileName;
	TextView statusText;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.imggallery);

		Bundle extras = getIntent().getExtras();
		url = extras.getString("HttpUrl");
		
		File file = new File(url);
		fileName = file.getName();
		
		// Joined with no separator, so the download dir (getTime) must end with one. For example,
		// "/sdcard/dl/" + "a.zip".
		localPath = com.miradex.iPushApi.AppState.getShareState().getTime() + fileName;
		
	    DownloadManager downloadManager = new DownloadManager(1);
	    downloadManager.setProgressListener(this);
	    downloadManager.setUpdateListener(this);
	    downloadManager.setErrorListener(this);
	    downloadManager.createNode(0, url, localPath, 0);
	    downloadManager.startPending();
	    
	    statusText = (TextView) findViewById(R.id.TextView_DownloadState_ID);
	    statusText.setText("开始下载");
	    
        progressDialog = new ProgressDialog(this);    
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
        progressDialog.setTitle("进度提示");  
        progressDialog.setMessage("下载开始");  
        progressDialog.setIndeterminate(false);  
        // The maximum stays at the default of 100, so progress is drawn as a percent.
        progressDialog.setProgress(0);  
        progressDialog.setCancelable(true);  
        progressDialog.setButton("确定", new HttpDownloadCancelListener(this));
        progressDialog.show();  
	}
    
    @Override
    public final void onUpdate(int progress, int taskID) 
    {
    	progressDialog.setMessage("下载中...");
    	// The value from the download task is passed straight to the bar.
    	progressDialog.setProgress(progress);
    }
    
    @Override
    public final void onError(int taskID, Exception exception) 
    {
   		statusText.setText("下载出错");
   		progressDialog.setMessage("下载出错!");
    }
        
    @Override
    public final void onProgress(int taskID) 
    {     
   		// This callback is treated as the end of the download: the status shows completion and
   		// cancel dismisses the dialog.
   		statusText.setText("下载完成");
    	progressDialog.cancel();
    }
}

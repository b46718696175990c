package com.miradex.iPushUi;

import android.app.ProgressDialog;
import android.content.Context;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.VersionInfo;

/* Implement the three listener interfaces
 * To notify the download progress */
final class AnyPushUploadHandler implements
        DownloadProgressListener, DownloadErrorListener, DownloadUpdateListener {
    private String filePath;
    private ProgressDialog progressDialog;
    private Context context;
    private DownloadManager downloader;
    
    final AnyPushPreference preference;
    
    public AnyPushUploadHandler(AnyPushPreference pref, Context context){
    	preference = pref;
    	
    	// Registers this handler for all three DownloadManager callbacks.
    	downloader = new DownloadManager(1);
        downloader.setProgressListener(this); // called when the download is completed
        downloader.setUpdateListener(this); // receive update while downloading
        downloader.setErrorListener(this); // any error happen while processing will receive this callback 
        this.context = context;
    }
    
    /**
     * Called on completion: the dialog closes and the downloaded file is opened.
     */
    @Override
    public void onProgress(int id) {
        // download completed
        progressDialog.cancel();
        FileUtils.openFile(context, filePath);
    }

    /**
     * progress goes straight to the bar, so it should lie within the default range 0 to 100.
     */
    @Override
    public void onUpdate(int progress, int id) {
        // download progress
        progressDialog.setProgress(progress);
    }

    @Override
    public void onError(int id, Exception error) {
        progressDialog.setMessage(context.getResources().getString(R.string.txtUploadError));
    }
    
    /* submit download task */
    public void startDownload(int index){
        String linkPath = ((VersionInfo) AppState.releaseVersions.get(index)).getLink();
        // Storage path and file name are joined with no separator, e.g. "/data/" plus "a.apk"
        // gives "/data/a.apk".
        filePath = AppState.getShareState().getTime()
                + FileUtils.getFileName(linkPath);
        // Node 0 always carries this link, whatever index was used to look it up.
        downloader.createNode(0, linkPath, filePath, 0L);
        downloader.startPending();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog
                .setTitle(context.getResources().getString(R.string.alert_title));
        progressDialog
                .setMessage(context.getResources().getString(R.string.txtWaitForUpload));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}

package com.miradex.iPushUi;

import android.app.ProgressDialog;
import android.content.Context;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.VersionInfo;

/**
 * Listener class for the file download job.
 */
final class VerInfoDownloadCallback implements DownloadProgressListener, DownloadErrorListener, DownloadUpdateListener {
    /**
     * Closes the progress dialog and opens the download file automatically.
     */
	@Override
    public final void onProgress(int id) {
        // The dialog closes before the file at the path set by startDownload is opened.
        progressDialog.cancel();
        FileUtils.openFile(context, downloadPath);	
    }

    /**
     * Updates the percentage of the progress bar in the dialog.
     */
    @Override
    public final void onUpdate(int donePercentage, int id) {
        progressDialog.setProgress(donePercentage);
    }

	/**
	 * Shows an error message in the progress dialog.
	 */
	@Override
    public final void onError(int id, Exception e) {
        progressDialog.setMessage(context.getResources().getString(R.string.tran_error));
    }
    
    /**
     * Starts file download by the DownloadManager instance.
     * 
     * @param filePos The list index of the file
     */
    public final void startDownload(final int filePos) {
    	// filePos must be a valid index into AppState.releaseVersions, and that entry must be a
    	// VersionInfo.
    	final String fileLink = ((VersionInfo) AppState.releaseVersions.get(filePos)).getLink();
    	// The target is the download directory plus a file name taken from the link.
    	downloadPath = AppState.getShareState().getTime() + FileUtils.getFileName(fileLink);

        // The node is queued under id 0 and then started. The callbacks receive that id.
        downloader.createNode(0, fileLink, downloadPath, 0L);
        downloader.startPending();

        // Each call builds a new dialog and replaces the one the callbacks update.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);    
		progressDialog.setTitle(context.getResources().getString(R.string.dl_dialog_title));
		progressDialog.setMessage(context.getResources().getString(R.string.tran_warning));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);   
        progressDialog.setCancelable(true);       
        progressDialog.show();
     }
    
    final VerInfoLayout layout;
    private String downloadPath;
    
    private ProgressDialog progressDialog;
    private DownloadManager downloader;
    private Context context;

    public VerInfoDownloadCallback(final VerInfoLayout layout, Context context) {
        this.layout = layout;
        // The manager reports progress, updates and errors back to this object.
        downloader = new DownloadManager(1);

        downloader.setProgressListener(this);
        downloader.setUpdateListener(this);
        downloader.setErrorListener(this);
        this.context = context;
    }
}

/*
 * Downloads one entry of AppState.releaseVersions and drives the page's progress dialog. It
 * registers itself as the downloader's progress, update and error listener. filePath is set by
 * startDownload and read by onProgress, so a download must be started before that callback can
 * open the right file.
 */
package com.miradex.iPushUi;

import android.content.Context;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.VersionInfo;

final class MainPageDownloadHelper implements DownloadProgressListener,
		DownloadErrorListener, DownloadUpdateListener {

	private Context context;
	private DownloadManager downloader;
	private String filePath;
	final MainPage page;

	public MainPageDownloadHelper(MainPage mainPage, Context context) {
		super();
		this.page = mainPage;
		this.downloader = new DownloadManager(1);
		this.downloader.setProgressListener(this);
		this.downloader.setUpdateListener(this);
		this.downloader.setErrorListener(this);
		this.context = context;
	}

	/**
	 * onProgress closes the dialog and opens the file at filePath; onUpdate only moves the bar;
	 * onError keeps the dialog open and shows the error text.
	 */
	@Override
	public final void onProgress(int id) {
		this.page.progressDialog.cancel();
		FileUtils
				.openFile(this.context, this.filePath);
	}

	@Override
	public final void onUpdate(int progress, int id) {
		this.page.progressDialog.setProgress(progress);
	}

	@Override
	public final void onError(int id, Exception e) {
		this.page.progressDialog.setMessage(this.context
				.getResources().getString(R.string.ErrUpdateVer));
	}

	public final void startDownload(int index) {
		String link = ((VersionInfo) AppState.releaseVersions
				.get(index)).getLink();
		// The path is the share state's time string followed directly by the link's file name,
		// with no separator added.
		this.filePath = AppState.getShareState().getTime()
				+ FileUtils.getFileName(link);
		this.downloader.createNode(0, link, this.filePath, 0L);
		this.downloader.startPending();
		MainPage.showProgressDialog(this.page);
	}

}

package com.miradex.iPushServer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushApi.PushState;
import com.miradex.iPushApi.ResultCode;
import com.miradex.iPushUi.DownloadCompleteListener;
import com.miradex.iPushUi.DownloadErrorListener;
import com.miradex.iPushUi.DownloadIdleListener;
import com.miradex.iPushUi.DownloadManager;
import com.miradex.iPushUi.DownloadProgressListener;
import com.miradex.iPushUi.DownloadUpdateListener;

/**
 * Runs the queued downloads for DownloadServiceBinder. Each result goes out as an
 * action.Anypush.ServerDownload.Result broadcast (ResultCMD, ResultID, ResultProgress), and a
 * task id that is a msgdevtab row id gets its m_state set when the download ends.
 */
public class DownloadService extends Service implements DownloadUpdateListener,
		DownloadProgressListener, DownloadErrorListener, DownloadCompleteListener,
		DownloadIdleListener {

	/**
	 * The last automatic (negative) task id. The binder hands out one less, so automatic ids run
	 * -2, -3, ... and never meet -1, which callers read as a rejected task.
	 */
	static int lastTaskId = -1;

	DownloadManager downloader;
	DownloadNotifier notifier;
	// True until the binder starts the downloader, and again once every node is complete.
	boolean idle = true;
	boolean autoDownload = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// Built on the main thread, so the downloader's handler and listeners run there.
		downloader = new DownloadManager(2);
		downloader.setUpdateListener(this);
		downloader.setProgressListener(this);
		downloader.setErrorListener(this);
		downloader.setCompleteListener(this);
		downloader.setIdleListener(this);
		notifier = new DownloadNotifier(this, downloader.getNodes());
		// The notification object must exist before the first progress report; it stays hidden
		// until the binder shows it.
		notifier.startNotification();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadServiceBinder(this);
	}

	@Override
	public void onDestroy() {
		downloader.stopAll();
		notifier.hide();
		super.onDestroy();
	}

	/**
	 * Tells an open transfer list about a task queued while it is shown.
	 */
	final void onTaskAdded(DownloadNode node) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("AddNode", node);
		intent.setAction("action.Anypush.ServerDownload.AddNode");
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	private void sendResult(int cmd, int id, int progress) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("ResultCMD", cmd);
		bundle.putInt("ResultID", id);
		bundle.putInt("ResultProgress", progress);
		intent.setAction("action.Anypush.ServerDownload.Result");
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * Sets m_state of the msgdevtab row whose id is the task id; automatic ids match no row.
	 */
	private void updateState(int id, PushState state) {
		MsgDevDao dao = new MsgDevDao(this);
		dao.open();
		dao.updateState(id, state.getCode());
		dao.close();
	}

	@Override
	public void onUpdate(int progress, int taskID) {
		sendResult(ResultCode.ResultCodeProgress.getCode(), taskID, progress);
		notifier.updateProgress(taskID, progress);
	}

	/**
	 * The download finished and the file is saved.
	 */
	@Override
	public void onProgress(int taskID) {
		updateState(taskID, PushState.STATE_DOWNLOAD_OK);
		sendResult(ResultCode.ResultCodeComplete.getCode(), taskID, 100);
	}

	/**
	 * After each node ends the downloader's handler starts the next ready node, but reports onIdle
	 * only when every node is complete, which a failed or stopped node never is. So a task queued
	 * while no node runs must start the downloader itself.
	 */
	final boolean isBusy() {
		for (Object node : downloader.getNodes()) {
			if (((DownloadNode) node).getState().isDoing())
				return true;
		}
		return false;
	}

	@Override
	public void onError(int taskID, Exception exception) {
		updateState(taskID, PushState.STATE_DOWNLOAD_FAIL);
		sendResult(ResultCode.ResultCodeError.getCode(), taskID, 0);
	}

	/**
	 * The download was stopped and its partial file removed.
	 */
	@Override
	public void onComplete(int taskID) {
		updateState(taskID, PushState.STATE_DOWNLOAD_CANNEL);
		sendResult(ResultCode.ResultCodeStop.getCode(), taskID, 0);
	}

	@Override
	public void onIdle() {
		idle = true;
		sendResult(ResultCode.ResultCodeCompleteALL.getCode(), 0, 100);
	}
}

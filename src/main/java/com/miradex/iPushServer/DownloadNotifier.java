/*
 * Shows one status-bar notification with the combined progress of a shared list of DownloadNode
 * objects. startNotification must run first: it gets the NotificationManager and builds the
 * progress notification, leaving it hidden until show is called. updateProgress averages the
 * progress of every node and redraws only when that average changes. At 100 it swaps in a finished
 * notification with sound under the same id. The shown flag gates every post, so updates made
 * while hidden change the views without posting them.
 */
package com.miradex.iPushServer;

import com.miradex.iPushUi.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushUi.DownloadDetailsDialog;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadNotifier {
	private Context context;
	/**
	 * True between show and hide; while false no notify call is made, though updateProgress still
	 * rewrites the views.
	 */
	private boolean shown;
	/**
	 * Last average drawn; a call giving the same average is skipped entirely, including its file
	 * name and count text.
	 */
	private int lastPercent;
	/**
	 * Incremented once per call that reports 100 and reset by startNotification; it is shown as
	 * the first number of "(done/total)".
	 */
	private int finishedCount = 0;
	/**
	 * The caller's list is kept by reference, so nodes added to it later enter the average and the
	 * file count.
	 */
	private ArrayList downloadNodes; //文件数组
	
	/**
	 * One id shared by the progress and the finished notification, so each replaces the other.
	 */
	int notificationId = 19811216;
	NotificationManager manager;
	Notification notification;
	
	public DownloadNotifier(Context context, ArrayList nodes) {
		this.context = context;
		shown = false;
		lastPercent = 0;
		finishedCount = 0;
		downloadNodes = nodes;
	}
	
	
	private void updateNotification() { //更新状态栏信息，通知用户下载进度
		if (shown == true)
			manager.notify(notificationId, notification);
	}
	
	/**
	 * Must run before show, hide or updateProgress, which use the manager and notification set
	 * here. It resets the finished count but keeps lastPercent.
	 */
	public final void startNotification() {
		finishedCount = 0;
		// 获取NOTIFICATION_SERVICE系统服务
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建一个notification

		notification = new Notification(R.drawable.reminder_icon_small,
				context.getResources().getString(R.string.alert_downloading),
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.update_progress);
		notification.contentView.setProgressBar(R.id.notification_progress, 100,
				0, false); // 初始化，0%
				
		// Tapping the notification opens DownloadDetailsDialog with TaskStart false.
		Intent notificationIntent = new Intent(context,
				DownloadDetailsDialog.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("TaskStart", false);
		notificationIntent.putExtras(bundle);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.contentIntent = contentIntent;
		// Left hidden, so the updateNotification call below posts nothing until show is called.
		shown = false;
		Log.e("BackstageDownloadNotity","start");
		updateNotification();
	}

	/**
	 * progress is only checked for 100 to count finished files. The bar uses the average of every
	 * node's own progress.
	 */
	public final void updateProgress(int id, int progress) {
		int fileCount = downloadNodes.size();
		
		DownloadNode download = null;
		Iterator iterator = downloadNodes.iterator();
		// Linear search for the node with this id; if none matches, download ends as null and the
		// call does nothing.
		while (iterator.hasNext()) {
			download = (DownloadNode)iterator.next();
			if (download.isID(id)) {
				break;
			}
			download = null;
		}
		if (download != null) {
			if (progress == 100) {
				// Each call with progress 100 adds one, including repeated calls for the same id.
				finishedCount++;
			}
			String fileName = FileUtils.getFileName(download.getSavePath());
			
			//计算总进度
			int overallProgress = 0;
			Iterator progressIterator = downloadNodes.iterator();
			while (progressIterator.hasNext()) {
				DownloadNode node = (DownloadNode) progressIterator.next();
				overallProgress += node.getProgress();
			}
			// Integer average: nodes at 100, 50 and 0 give 150 / 3 = 50. The list holds the
			// matched node here, so the size is never zero.
			overallProgress = overallProgress / downloadNodes.size();
			if (lastPercent != overallProgress) {
				lastPercent = overallProgress;
				if (overallProgress == 100) { //下载全部完成，提示,修改通知栏样式
					if (shown)
					{
						// Cancels the progress notice before posting the finished one with sound.
						// When hidden, nothing is posted, but lastPercent is already 100, so this
						// average is not announced again.
						manager.cancel(notificationId);
						int nodesCount = downloadNodes.size();
						
						String text = context.getResources().getString(R.string.alert_download_finished);
						
						Notification finishedNotification = new Notification(R.drawable.reminder_icon_small,
								text,System.currentTimeMillis());
						finishedNotification.defaults = Notification.DEFAULT_SOUND;
						finishedNotification.contentView = new RemoteViews(context.getPackageName(),
								R.layout.update_progress);
						
						finishedNotification.contentView.setProgressBar(R.id.notification_progress, 100, 100, false);
						
						finishedNotification.contentView.setTextViewText(R.id.notification_fileName, text); 
						
						// Every node counts as done here; for example, three nodes give "(3/3)
						// 100%".
						String progressText = String.format("(%d/%d) %d%%", nodesCount, nodesCount, 100);
						finishedNotification.contentView.setTextViewText(R.id.notification_text, progressText);
						
						Intent intent = new Intent(context, DownloadDetailsDialog.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("TaskStart", false);
						intent.putExtras(bundle);
						PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
						finishedNotification.contentIntent = contentIntent;
						manager.notify(notificationId, finishedNotification);					

					}	
					return;
				} else {
					notification.contentView.setProgressBar(R.id.notification_progress,
							100, overallProgress, false);

					notification.contentView.setTextViewText(R.id.notification_fileName, fileName); 

					// With one of three files done and an average of 50, this reads "(1/3) 50%".
					String progressText = String.format("(%d/%d) %d%%", finishedCount, fileCount, overallProgress);
					notification.contentView.setTextViewText(R.id.notification_text, progressText);

					updateNotification();		
				}
			}
		}
	}
	
	public final void show() {
		shown = true;
		updateNotification();
	}
	
	/**
	 * Cancels only when shown, so the manager from startNotification is needed only after show.
	 */
	public final void hide() {
		if (shown == true) {
			manager.cancel(notificationId);
			shown = false;
		}
	}
	
}

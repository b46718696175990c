/*
 * Routes messages from download threads to DownloadManager's listeners, on the thread whose looper
 * the handler was created on, and keeps the queue moving. DownloadTask posts -1 on failure, 0 on
 * start, 1 on each percent rise, 2 after a finished download and 3 after a stop. In every case but
 * 1, arg1 holds the task id. Messages -1, 2 and 3 each free a slot, so after them the handler
 * tries to start another ready node and, if none starts, checks for idle.
 */
package com.miradex.iPushUi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.miradex.iPushServer.DownloadNode;

import java.util.Iterator;

final class DownloadHandler extends Handler
{
	/**
	 * Manager whose listener fields and node list every case reads. The handler itself keeps no
	 * state.
	 */
	final DownloadManager manager;
	private DownloadManager owner;

	public DownloadHandler(DownloadManager manager, DownloadManager owner)
	{
		this.manager = manager;
		this.owner = owner;
	}

	/**
	 * Listener fields are read when the message is handled, so a listener set after a message was
	 * posted still receives it.
	 */
	public final void handleMessage(Message msg)
	{
		try
		{
			// After messages -1, 2 and 3, at most one next node whose state passes isReady() is started.
			// If none starts and an idle listener is set, onIdle runs only when every node passes
			// isComplete().
			switch (msg.what)
			{
				case -1:
					if (this.manager.errorListener != null) this.manager.errorListener.onError(msg.arg1, (Exception) msg.obj);
					Iterator iterator = this.manager.nodes.iterator();
					boolean startedNode = false;
					boolean allComplete = false;
					while (iterator.hasNext())
					{
						DownloadNode node = (DownloadNode) iterator.next();
						// List order decides: the first ready node is started, and later ones wait
						// for the next finishing message.
						if (!node.getState().isReady()) continue;
						this.manager.startDownload(node);
						startedNode = true;
						break;
					}

					if ((!startedNode) && (this.manager.idleListener != null))
					{
						allComplete = true;
						iterator = this.manager.nodes.iterator();
						while (iterator.hasNext())
						{
							DownloadNode node2 = (DownloadNode) iterator.next();
							if (node2.getState().isComplete()) continue;
							allComplete = false;
							break;
						}

						if (allComplete) this.manager.idleListener.onIdle();
					}
					break;
				case 0:
					// DownloadStartListener declares no callback
					break;
				// The percent comes in arg1 and the task id in arg2, the order onUpdate takes
				// them. No node is started here.
				case 1:
					if (this.manager.updateListener != null) this.manager.updateListener.onUpdate(msg.arg1, msg.arg2);
					break;
				case 2:
					if (this.manager.progressListener != null) this.manager.progressListener.onProgress(msg.arg1);
					iterator = this.manager.nodes.iterator();
					startedNode = false;
					allComplete = false;
					while (iterator.hasNext())
					{
						DownloadNode node = (DownloadNode) iterator.next();
						if (!node.getState().isReady()) continue;
						this.manager.startDownload(node);
						startedNode = true;
						break;
					}

					if ((!startedNode) && (this.manager.idleListener != null))
					{
						allComplete = true;
						iterator = this.manager.nodes.iterator();
						while (iterator.hasNext())
						{
							DownloadNode node2 = (DownloadNode) iterator.next();
							if (node2.getState().isComplete()) continue;
							allComplete = false;
							break;
						}

						if (allComplete) this.manager.idleListener.onIdle();
					}
					break;
				case 3:
					if (this.manager.completeListener != null) this.manager.completeListener.onComplete(msg.arg1);
					iterator = this.manager.nodes.iterator();
					startedNode = false;
					allComplete = false;
					while (iterator.hasNext())
					{
						DownloadNode node = (DownloadNode) iterator.next();
						if (!node.getState().isReady()) continue;
						this.manager.startDownload(node);
						startedNode = true;
						break;
					}

					if ((!startedNode) && (this.manager.idleListener != null))
					{
						allComplete = true;
						iterator = this.manager.nodes.iterator();
						while (iterator.hasNext())
						{
							DownloadNode node2 = (DownloadNode) iterator.next();
							if (node2.getState().isComplete()) continue;
							allComplete = false;
							break;
						}

						if (allComplete) this.manager.idleListener.onIdle();
					}
			}

		}
		catch (Exception e)
		{
			// Any exception, from a listener or from startDownload, is logged and swallowed, so it
			// does not leave handleMessage.
			Log.e("handleMessage", e.toString());
		}
	}
}

package com.miradex.iPushUi;

import android.os.Environment;
import android.os.StatFs;

import com.miradex.iPushServer.DownloadNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Queues DownloadNodes and runs each one on its own thread. Create it on a thread with a Looper,
 * because DownloadHandler binds to the creating thread's Looper.
 */
public final class DownloadManager
{
	// Listeners
	DownloadStartListener startListener;
	DownloadUpdateListener updateListener;
	DownloadProgressListener progressListener;
	DownloadErrorListener errorListener;
	DownloadCompleteListener completeListener;
	DownloadIdleListener idleListener;

	DownloadHandler handler;
	ArrayList nodes;
	private int maxTasks;

	public DownloadManager(int limit)
	{
		this.handler = new DownloadHandler(this, this);
		this.nodes = new ArrayList();
		this.maxTasks = limit;
	}

	/**
	 * The thread is stored on the node so stopThread can reach it later. Always returns 1.
	 */
	final int startDownload(DownloadNode node)
	{
		int id = node.getID();
		String url = node.getUrl();
		String savePath = node.getSavePath();
		node.getState().setDoing();
		Thread thread = new Thread(new DownloadTask(this, url, id, savePath, node));
		node.setThreadHandle(thread);
		thread.start();
		return 1;
	}

	static boolean deleteFile(String path)
	{
		File file = new File(path);
		try
		{
			return file.delete();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	// Returns null when the external storage lacks room for the file
	public final DownloadNode createNode(int id, String url, String savePath, long fileSize)
	{
		// Free space is truncated to whole megabytes and must exceed the file's megabytes by one.
		// For example, 4096-byte blocks times 2,560 free blocks gives 10 MB, which is enough only
		// for files under 10 MB.
		StatFs statFs = new StatFs(Environment
				.getExternalStorageDirectory().getPath());

		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getAvailableBlocks();
		long freeMb = blockSize * blockCount / 1024L / 1024L;
		if (freeMb < fileSize / 1024L / 1024L + 1L)
		{
			return null;
		}
		DownloadNode node = new DownloadNode(id, url, savePath,
				fileSize);
		node.getState().setReady();
		// Only nodes that pass the space check join the queue.
		this.nodes.add(node);
		return node;
	}

	/**
	 * Caps later startPending runs at two tasks. Threads already running are not affected.
	 */
	public final void limitConcurrency()
	{
		this.maxTasks = 2;
	}

	public final void setIdleListener(DownloadIdleListener listener)
	{
		this.idleListener = listener;
	}

	public final void setProgressListener(DownloadProgressListener listener)
	{
		this.progressListener = listener;
	}

	public final void setErrorListener(DownloadErrorListener listener)
	{
		this.errorListener = listener;
	}

	public final void setCompleteListener(DownloadCompleteListener listener)
	{
		this.completeListener = listener;
	}

	public final void setUpdateListener(DownloadUpdateListener listener)
	{
		this.updateListener = listener;
	}

	/**
	 * Stops only the first node with this id whose state passes isDoing(). Returns false if there is
	 * none.
	 */
	public final boolean stopNode(int id)
	{
		Iterator iterator = this.nodes.iterator();
		while (iterator.hasNext())
		{
			DownloadNode node = (DownloadNode) iterator.next();
			if (node.isID(id)&& node.getState().isDoing())
			{
				node.stopThread();
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the live list, so changes made by callers alter the queue.
	 */
	public final ArrayList getNodes()
	{
		return this.nodes;
	}

	public final boolean stopAll()
	{
		Iterator iterator = this.nodes.iterator();
		while (iterator.hasNext())
		{
			DownloadNode node = (DownloadNode) iterator.next();
			if (node.getState().isDoing()) node.stopThread();
			node.getState().setStopped();
		}
		return false;
	}

	/**
	 * After a removal, j and count step back so the element shifted into slot j is also checked.
	 */
	public final boolean removeFinished()
	{
		int count = this.nodes.size();
		for (int j = 0; j < count; j++)
		{
			DownloadNode node = (DownloadNode) this.nodes.get(j);
			if (!node.getState().isFinished())
				continue;
			this.nodes.remove(j);
			count--;
			j--;
		}
		return true;
	}

	public final void refresh()
	{
		removeFinished();
	}

	/**
	 * Starts the first node with this id again when its state passes isFinished(). Returns false
	 * if there is none.
	 */
	public final boolean restartNode(int id)
	{
		Iterator iterator = this.nodes.iterator();
		while (iterator.hasNext())
		{
			DownloadNode node = (DownloadNode) iterator.next();
			if (node.isID(id) && node.getState().isFinished())
			{
				startDownload(node);
				return true;
			}
		}
		return false;
	}

	/**
	 * True when every node passes isComplete(), the same test DownloadHandler makes before onIdle.
	 */
	public final boolean isIdle()
	{
		Iterator iterator = this.nodes.iterator();
		while (iterator.hasNext())
		{
			DownloadNode node = (DownloadNode) iterator.next();
			if (!node.getState().isComplete())
				return false;
		}
		return true;
	}

	/**
	 * Starts up to maxTasks nodes whose state passes isReady(), in list order.
	 */
	public final void startPending()
	{
		int remaining = this.maxTasks;
		Iterator iterator  = this.nodes.iterator();
		while (iterator.hasNext())
		{
			DownloadNode node = (DownloadNode) iterator.next();
			if (node.getState().isReady())
			{
				startDownload(node);
				remaining--;
			}
			if (remaining == 0)
				break;
		}
	}
}

/*
 * Runs one download on its own thread, started by DownloadManager.startDownload. It opens the
 * encoded URL, replaces any file at the save path and copies the stream in 8192-byte reads. It
 * reports back only by posting messages to the manager's handler, which runs the listeners. Each
 * outcome sets the node state before its final message: stopped before 3, complete before 2, error
 * before -1. The handler's follow-up scan therefore already sees this node's new state.
 */
package com.miradex.iPushUi;

import android.os.Message;
import android.util.Log;

import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushServer.DownloadNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class DownloadTask implements Runnable
{
	final DownloadManager manager;
	private final String url;
	private final int id;
	private final String savePath;
	private final DownloadNode node;
	InputStream input;
	FileOutputStream output;

	DownloadTask(DownloadManager manager, String url, int id, String savePath, DownloadNode node)
	{
		this.manager = manager;
		this.url = url;
		this.id = id;
		this.savePath = savePath;
		this.node = node;
		this.input = null;
		this.output = null;
	}

	public final void run()
	{
		try
		{
			Log.i("bulidDownloadTask", "srcUrl=" + this.url);
			String encodeUrl = FileUtils.encodeUrlPath(this.url);
			Log.i("bulidDownloadTask", "enUrl=" + encodeUrl);
			URLConnection conn = new URL(encodeUrl).openConnection();
			this.input = conn.getInputStream();
			int size = conn.getContentLength();
			// Message 0 carries the id as its object, not in arg1, and the handler ignores it.
			Message msg = this.manager.handler.obtainMessage(0, Integer.valueOf(id));

			this.manager.handler.sendMessage(msg);
			File saveFile = new File(this.savePath);
			if (saveFile.exists()) saveFile.delete();
			saveFile.createNewFile();
			this.output = new FileOutputStream(this.savePath);

			byte[] dataBuf = new byte[8192];
			long total = 0L;
			int downLen = 0;
			int prevPercent = 0;

			// Ends when the stream ends or the node is interrupted; without an announced length
			// (size -1) no percent is sent.
			while (downLen != -1)
			{
				downLen = this.input.read(dataBuf);
				if (downLen >= 0)
				{
					this.output.write(dataBuf, 0, downLen);
					total += downLen;
					// Example: with size 20000, the first 8192 bytes give 819200 / 20000 = 40, so
					// 40 is sent. Using 100L keeps the product in long range for large files.
					int percent = (int) (100L * total / size);
					if (percent > prevPercent)
					{
						this.node.setProgress(percent);

						msg = this.manager.handler.obtainMessage(1, percent, this.id);
						this.manager.handler.sendMessage(msg);
						prevPercent = percent;
					}
				}

				// The interrupt flag is checked after each read returns, so a stop takes effect
				// within one read.
				if (this.node.isInterrupt()) break;
			}
			
			this.input.close();
			this.output.close();

			if (this.node.isInterrupt())
			{
				DownloadManager.deleteFile(this.savePath);
				this.node.getState().setStopped();
				msg = this.manager.handler.obtainMessage(3, this.id, this.id, " ");
				this.manager.handler.sendMessage(msg);
				return;
			}
			
			this.node.getState().setComplete();
			this.node.setProgress(100);

			// Success sends 2 with the save path as its object, but the handler passes only arg1,
			// the id, to onProgress.
			msg = this.manager.handler.obtainMessage(2, this.id, this.id, this.savePath);
			this.manager.handler.sendMessage(msg);			
			return;
		}
		catch (Exception e)
		{
			// Each stream that was opened is closed. The partial file is deleted only when the
			// output stream had been created.
			if (this.input != null)
			{
				try
				{
					this.input.close();
				}
				catch (IOException closeError)
				{
					closeError.printStackTrace();
				}
			}

			if (this.output != null)
			{
				try
				{
					this.output.close();
					DownloadManager.deleteFile(this.savePath);
				}
				catch (IOException closeError)
				{
					closeError.printStackTrace();
				}
			}

			this.node.getState().setError();

			Message errorMsg = this.manager.handler.obtainMessage(-1, this.id, this.id, e);
			this.manager.handler.sendMessage(errorMsg);

			Log.e("MyError2", e.toString());
		}
	}
}

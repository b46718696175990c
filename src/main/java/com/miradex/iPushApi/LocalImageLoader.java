/*
 * Holds the shared camera-image list and a loaded flag guarded by one lock. load() clears the flag
 * and starts LoadImagesTask, which fills the lists and sets the flag again. Meanwhile
 * waitForLoaded blocks callers until the flag is set. The helpers count the image files in a
 * folder and test whether a folder is already listed.
 */
package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LocalImageLoader
{
	Context context;
	public LocalImageLoader(Context context)
	{
		this.context = context;
	}

	int countImages(File path)
	{
		int count = 0;
		// listFiles returns null for a non-directory or an I/O error, and that case counts as
		// zero. Only direct children are counted, matched against the extension list in the
		// resources.
		File[] files = path.listFiles();
		if (files == null)
		{
			return 0;
		}
		for (File file : files)
		{
			if (FileUtils.endsWithAny(file.getPath(), context.getResources().getStringArray(R.array.album_image_extensions)))
			{
				++count;
			}
		}
		return count;
	}

	/**
	 * Returns false as soon as either the given list or cameraImages has an item with this name,
	 * and true only when neither does.
	 */
	static boolean containsPath(List<FileItem> list, String value)
	{
		for (FileItem item : list)
		{
			if (item.getName().equals(value))
			{
				return false;
			}
		}

		for (FileItem item : cameraImages)
		{
			if (item.getName().equals(value))
			{
				return false;
			}
		}
		return true;
	}

	public static List<FileItem> cameraImages = new ArrayList<FileItem>();
	public static List<FileItem> getCameraImages()
	{
		return cameraImages;
	}

	private static boolean loaded = false;
	private static Object lock = new Object();

	public static void waitForLoaded()
	{
		synchronized (lock)
		{
			// The flag is checked again after each wakeup, so spurious wakeups and interrupts go
			// back to waiting. An interrupt is only logged and is not passed on.
			while(!loaded)
			{
				try
				{
					lock.wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					Log.e("LoadImageList", "ERR waitforLoadImgOK:" + e.toString());
				}
			}
		}
	}

	static void setLoaded(boolean value)
	{
		synchronized (lock)
		{
			loaded = value;
			lock.notifyAll();
		}
	}

	public final void load()
	{
		// The flag is cleared before the thread starts so that waiters block until this load
		// finishes, not on an earlier load's flag.
		setLoaded(false);
		Thread task = new Thread(new LoadImagesTask(this));
		task.start();
	}
}

/*
 * Keeps the shared static list of user-installed app items and a loaded flag guarded by one lock.
 * load() clears the flag and starts LoadAppsTask, which refills the list and sets the flag again.
 * Meanwhile waitForLoaded blocks until the flag is set. addApp, removeApp, getApp and getApps work
 * on that same list directly.
 */
package com.miradex.iPushApi;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SystemAppLoader
{
	static List<com.miradex.iPushUi.ListItem> apps = new ArrayList<com.miradex.iPushUi.ListItem>();

	public static int addApp(com.miradex.iPushUi.ListItem app)
	{
		apps.add(app);
		// Returns the new item's index, size minus one; with 5 items already present it returns 5.
		return apps.size() - 1;
	}

	/**
	 * Removes the first item whose package name matches and returns its former index, or -1 if none
	 * matches. It returns right after removing.
	 */
	public static int removeApp(String packageName)
	{
		// index follows the iterator's position, so remove(index) deletes the matched item.
		// Returning at once keeps the iterator from being advanced after the list has changed.
		int index = 0;
		Iterator<com.miradex.iPushUi.ListItem> it = apps.iterator();
		while (it.hasNext())
		{
			com.miradex.iPushUi.ListItem item = it.next();
			if ( item.getPackageName().equals(packageName) )
			{
				apps.remove(index);
				return index;
			}
			++index;
		}
		return -1;
	}

	public static com.miradex.iPushUi.ListItem getApp(int index)
	{
		// ArrayList.get throws IndexOutOfBoundsException for any index outside 0 to size minus
		// one.
		return apps.get(index);
	}

	public static List<com.miradex.iPushUi.ListItem> getApps()
	{
		return apps;
	}

	private static boolean loaded = false;
	private static Object lock = new Object();

	public static void waitForLoaded()
	{
		synchronized (lock)
		{
			// The flag is checked again after each wakeup. An interrupt is only logged and waiting
			// goes on.
			while(!loaded)
			{
				try
				{
					lock.wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					Log.e("LoadSysAPP", "ERR waitforLoadAPP:" + e.toString());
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

	public final void load(Context context, int iconSize)
	{
		setLoaded(false);
		Thread task = new Thread(new LoadAppsTask(this, context, iconSize));
		task.start();
	}
}

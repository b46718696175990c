/*
 * Rebuilds the shared SystemAppLoader.apps list on a worker thread from the installed packages,
 * skipping system apps. For each remaining package it builds a ListItem with a scaled icon, label,
 * APK path, package name, versions and a description line. It then calls setLoaded(true), which
 * wakes threads blocked in SystemAppLoader.waitForLoaded.
 */
package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

final class LoadAppsTask implements Runnable
{
	private final Context context;
	private final int iconSize;
	
	LoadAppsTask(SystemAppLoader host, Context context, int iconSize)
	{
		this.host = host;
		this.context = context;
		this.iconSize = iconSize;
	}
	
	public void run()
	{
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);

		// The list is cleared first so that a repeated load replaces the earlier entries instead
		// of appending to them.
		SystemAppLoader.apps.clear();
		for (PackageInfo info : packages)
		{
			// A package is skipped if either the system flag bit or the updated-system flag bit is
			// set, so only user-installed apps are listed.
			if ( ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) || ((info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) )
			{
				continue;
			}
			com.miradex.iPushUi.ListItem item = new com.miradex.iPushUi.ListItem();
			Bitmap icon = FileUtils.drawableToBitmap( info.applicationInfo.loadIcon(pm) );
			icon = FileUtils.scaleBitmap(icon, iconSize, iconSize);

			String name = info.applicationInfo.loadLabel(pm).toString();
			String path = info.applicationInfo.publicSourceDir.toString();
			File file = new File(path);
			// The description is the version label and versionName, two spaces, then the size
			// label and the formatted length of the APK at publicSourceDir.
			String content = context.getString(R.string.app_version) + info.versionName +"  "
				+	context.getString(R.string.app_filesize) + FileUtils.formatFileSize(file.length());
			String packageName = info.packageName;
			item.setFileSize(file.length());
			item.setIcon(icon);
			item.setLabel(name);
			item.setDescription(content);
			item.setApkPath(path);
			item.setPackageName(packageName);
			item.setVersionName(info.versionName);
			item.setVersionCode(String.valueOf(info.versionCode));
			SystemAppLoader.apps.add(item);
		}
		host.setLoaded(true);
	}
	
	final SystemAppLoader host;
}

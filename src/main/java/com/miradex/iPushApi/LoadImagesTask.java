/*
 * Scans the MediaStore external images on a worker thread and keeps one FileItem per parent
 * folder. Camera folders go to LocalImageLoader.cameraImages and all other folders to
 * AppState.pictureFolders. Each item holds the micro thumbnail and path of the first image seen in
 * that folder, plus the folder path, its last-modified time and a label made of the image count
 * and date. The picture folders are then sorted newest first, and setLoaded(true) releases the
 * waiters.
 */
package com.miradex.iPushApi;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.Collections;

final class LoadImagesTask implements Runnable
{
	LoadImagesTask(LocalImageLoader host)
	{
		this.host = host;
	}
	
	public void run()
	{
		ContentResolver resolver = host.context.getContentResolver();
		// (1) get image id and path
		Cursor imagePathCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

		// Both lists are cleared before the scan because containsPath checks them to keep only one
		// entry per folder.
		AppState.pictureFolders.clear();
		LocalImageLoader.cameraImages.clear();
		// (2) find valid images
		if ( (imagePathCursor != null) && (imagePathCursor.getCount() > 0) )
		{
			imagePathCursor.moveToFirst();
			for (; !imagePathCursor.isAfterLast(); imagePathCursor.moveToNext())
			{
				long id = imagePathCursor.getLong(0);
				String path = imagePathCursor.getString(imagePathCursor.getColumnIndex("_data"));
				// A path without a slash has no parent folder, so it is logged and skipped.
				int index = path.lastIndexOf("/");
				if (index < 0)
				{
					Log.e("getLocalimgList", "ERR:Path:" + path + "  Index=" + index);
					continue;
				}

				String parent = path.substring(0, index);
				// containsPath returns true only when neither list has this folder yet, so later
				// images from a folder already listed are skipped.
				if ( !LocalImageLoader.containsPath(AppState.pictureFolders, parent) )
				{
					continue;
				}

				// load thumbnail bitmap (size=96)
				Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
				FileItem item = new FileItem();
				item.setThumbnail(bitmap);
				item.setDescription(path);
				item.setName(parent);

				File file = new File(parent);
				// The folder's last-modified millis go into the size field, which
				// ImageDateComparator sorts on. For a folder with 12 matching files, the label is
				// "(12) " followed by the date from java.sql.Date.toString.
				item.setSize(file.lastModified());
				java.sql.Date dt = new java.sql.Date(item.getSize());
				item.setPath("(" + host.countImages(file) + ") " + dt.toString());

				String lastDir = parent.substring( parent.lastIndexOf("/") + 1 );
				// A folder counts as a camera folder if "sdcard/DCIM" appears anywhere in its path
				// or its last segment contains "Camera". For example, /mnt/sdcard/DCIM/Screens
				// goes to cameraImages.
				if ( (parent.indexOf("sdcard/DCIM") >= 0) || (lastDir.lastIndexOf("Camera") >= 0) )
				{
					LocalImageLoader.cameraImages.add(item);
				}
				else
				{
					AppState.pictureFolders.add(item);
				}
			}
		}
		if (imagePathCursor != null)
		{
			imagePathCursor.close();
		}
		// Only pictureFolders is sorted; cameraImages keeps the cursor's order.
		Collections.sort(AppState.pictureFolders, new ImageDateComparator(host));
		LocalImageLoader.setLoaded(true);
	}
	
	final LocalImageLoader host;
}

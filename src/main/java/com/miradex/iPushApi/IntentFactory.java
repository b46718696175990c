package com.miradex.iPushApi;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/*
 * 按文件扩展名生成打开文件的Intent
 */
public final class IntentFactory {

	/**
	 * ACTION_VIEW of the local file, typed by its extension ("xls" gives
	 * "application/vnd.ms-excel"); an unknown extension gives the wildcard type. NEW_TASK lets it
	 * start from a context that is not an Activity.
	 */
	public static Intent createFileIntent(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String name = new File(path).getName();
		String type = null;
		if (name.lastIndexOf(".") >= 0)
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					name.substring(name.lastIndexOf(".") + 1).toLowerCase());
		if (type == null)
			type = "*/*";
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		return intent;
	}
}

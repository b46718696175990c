/*
 * Static, stateless helpers for file handling on Android. They format sizes and dates, map file
 * extensions to MIME types, icons and FileType codes, and turn device, result and task codes into
 * display text. They also open, share, copy and delete files and keep the media store in step with
 * files on disk. Extension checks go through endsWithAny against string arrays read from
 * resources, so the order of each if-chain decides which category wins when a suffix appears in
 * several arrays. Methods taking a Context read its resources or start activities and dialogs
 * through it.
 */
package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.miradex.iPushUi.NetViewImg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public final class FileUtils {

	/**
	 * Returns 0 for a null path. File.length also returns 0 for a missing or unreadable file, so a
	 * 0 result does not prove the file is empty.
	 */
	public static long getFileSize(String pathStr) {
		long currentFileSize = 0;

		if (pathStr == null)
			return 0;

		File currentFile = new File(pathStr);
		currentFileSize = currentFile.length();
		return currentFileSize;
	}

	/**
	 * Scales each axis separately, so the aspect ratio is not kept; a 200x100 source asked for
	 * 50x50 gets factors 0.25 and 0.5. The final true turns on bilinear filtering.
	 */
	public static Bitmap scaleBitmap(Bitmap srcBitmap, int newWidth,
			int newHeight) {
		// 获得图片的宽高
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height,
				matrix, true);
		return newBitmap;
	}

	/**
	 * Sizes the bitmap from the drawable's intrinsic size. A drawable reporting -1 (no intrinsic
	 * size) makes createBitmap throw. Non-opaque drawables get ARGB_8888 to keep alpha; opaque
	 * ones get the smaller RGB_565.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		final int width = drawable.getIntrinsicWidth();
		final int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must match the bitmap before draw, or the drawable paints into whatever bounds it
		// held before.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Returns null unless the state is exactly MEDIA_MOUNTED, so storage mounted read-only also
	 * gives null.
	 */
	public static String getExternalStorageDir() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File sd = Environment.getExternalStorageDirectory();
			return sd.toString();
		}

		return null;
	}

	/**
	 * Maps a FileType code to a MIME top-level word; any code not listed here gives "file".
	 */
	public static String getFileCategory(int fileType) {
		if (fileType == FileType.FileTypeFilePicture.getCode())
			return "image";
		if (fileType == FileType.FileTypeFileMusic.getCode())
			return "audio";
		if (fileType == FileType.FileTypeFileVideo.getCode())
			return "video";
		if (fileType == FileType.FileTypeFileText.getCode())
			return "text";
		if (fileType == FileType.FileTypeFileApk.getCode())
			return "application";
		return "file";
	}

	/**
	 * Thresholds are binary, and at most two fraction digits are kept, with separators from the
	 * default locale. For example, 500 gives "500Bytes", 1536 gives "1.5KB" and 3145728 gives
	 * "3MB". There is no GB step, so large sizes stay in MB, and negative sizes fall into the
	 * Bytes branch.
	 */
	public static String formatFileSize(long size) {

		java.text.DecimalFormat fmt = (java.text.DecimalFormat) NumberFormat
				.getInstance();
		fmt.setMaximumFractionDigits(2);
		if (size < 1024) {
			return size + "Bytes";
		} else if (size < 1024 * 1024) {
			double sizeKB = (double) size / 1024;
			return fmt.format(sizeKB) + "KB";
		} else {
			double sizeMB = (double) size / (1024 * 1024);
			return fmt.format(sizeMB) + "MB";
		}
	}

	/**
	 * Appends the MIRADEX string resource straight onto the storage path, so that resource needs
	 * its own leading separator to name a child directory. Returns null when storage is not
	 * mounted.
	 */
	public static String getExternalStorageRoot(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File sd = Environment.getExternalStorageDirectory();
			return sd.toString() + context.getResources().getString(R.string.MIRADEX);
		}
		return null;
	}

	/**
	 * Any code other than the three Android types falls back to the phone label.
	 */
	public static String getDeviceTypeLabel(Context context, int deviceTypeCode) {
		String deviceType;
		if (deviceTypeCode == DeviceType.DeviceTypePhoneAndroid.getCode()) {
			deviceType = context.getResources()
					.getString(R.string.deviceTypeAndroidPhone);
		} else if (deviceTypeCode == DeviceType.DeviceTypePadAndroid.getCode()) {
			deviceType = context.getResources().getString(
					R.string.deviceTypeAndroidPad);
		} else if (deviceTypeCode == DeviceType.DeviceTypeTV.getCode()) {
			deviceType = context.getResources().getString(R.string.deviceTypeAndroidTV);
		} else {
			deviceType = context.getResources().getString(
					R.string.deviceTypeAndroidPhone);
		}
		return deviceType;
	}

	/**
	 * Localised text for a ChannelResultCode value. Unlisted codes show the same text as
	 * ResultCodeError.
	 */
	public static String getResultMessage(Context context, int code) {
		String resultMessage;
		if (code == ChannelResultCode.ResultCodeOk.getCode())
			resultMessage = context.getResources().getString(
					R.string.taskOk);
		else if (code == ChannelResultCode.ResultCodeError.getCode())
			resultMessage = context.getResources().getString(
					R.string.taskUnknowErr);
		else if (code == ChannelResultCode.ResultCodeErrorRefused.getCode())
			resultMessage = context.getResources().getString(R.string.taskReject);
		else if (code == ChannelResultCode.ResultCodeErrorTimeout.getCode())
			resultMessage = context.getResources().getString(R.string.taskTimeout);
		else if (code == ChannelResultCode.ResultCodeErrorNotSupport.getCode())
			resultMessage = context.getResources().getString(
					R.string.taskNotSupport);
		else if (code == ChannelResultCode.ResultCodeErrorVersion.getCode())
			resultMessage = context.getResources().getString(
					R.string.taskVersionErr);
		else
			resultMessage = context.getResources().getString(
					R.string.taskUnknowErr);
		return resultMessage;
	}

	/**
	 * Inverse of getDeviceTypeLabel, by exact match against the label text in the current locale;
	 * null or unmatched labels give DeviceTypeUnknown. A code that getDeviceTypeLabel sent to its
	 * phone fallback comes back here as the phone code, not the original.
	 */
	public static int getDeviceTypeCode(Context context, String deviceTypeLabel) {
		DeviceType deviceType = DeviceType.DeviceTypeUnknown;
		if (deviceTypeLabel == null)
			return deviceType.getCode();
		String androidPhone = context.getResources().getString(
				R.string.deviceTypeAndroidPhone);
		String androidPad = context.getResources().getString(
				R.string.deviceTypeAndroidPad);
		String androidTv = context.getResources().getString(R.string.deviceTypeAndroidTV);
		if (deviceTypeLabel.equals(androidPhone)) {
			deviceType = DeviceType.DeviceTypePhoneAndroid;
		} else if (deviceTypeLabel.equals(androidPad)) {
			deviceType = DeviceType.DeviceTypePadAndroid;
		} else if (deviceTypeLabel.equals(androidTv)) {
			deviceType = DeviceType.DeviceTypeTV;
		}

		return deviceType.getCode();

	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * java.sql.Date is used only as a java.util.Date subclass here. The pattern uses the default
	 * locale and time zone, and an invalid pattern makes SimpleDateFormat throw
	 * IllegalArgumentException.
	 */
	public static String formatCurrentDate(String formatString) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat(formatString);
		return format.format(date);
	}

	/**
	 * The viewer receives the values under the keys ImgUrl, ImgSize and ImgName, so NetViewImg has
	 * to read them with those same keys.
	 */
	public static void startImageViewer(Context context, String imgUrl,
			long imgSize, String imgName) {

		Intent newIntent = new Intent(context, NetViewImg.class);
		Bundle bundle = new Bundle();
		bundle.putString("ImgUrl", imgUrl);

		bundle.putLong("ImgSize", imgSize);

		bundle.putString("ImgName", imgName);
		newIntent.putExtras(bundle);
		context.startActivity(newIntent);

	}

	/**
	 * Picks the intent from fileName's extension, while webUrl supplies the data. Images and
	 * unmatched names send only the URI, leaving the system to infer the type. Audio and video set
	 * a wildcard MIME type. APK names show a toast instead of opening anything.
	 */
	public static void openFileByType(Context context, String fileName,
			String webUrl) {

		Intent intent;
		if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportImage))) {

			intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse(webUrl));
			context.startActivity(intent);
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportAudio))) {

			intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(webUrl), "audio/*");
			context.startActivity(intent);
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportVideo))) {
			intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(webUrl), "video/*");
			context.startActivity(intent);
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportApk))) {
			Toast.makeText(context.getApplicationContext(), context.getResources()
					.getString(R.string.openNetApkInfo), Toast.LENGTH_SHORT)
					.show();
		} else {

			intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse(webUrl));
			context.startActivity(intent);
		}
	}

	/**
	 * Copies through NIO channels in chunks of at most 1 MiB; a 2.5 MiB file goes over as 1 MiB, 1
	 * MiB and then 0.5 MiB. FileOutputStream truncates an existing dst first.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		FileInputStream inStream = new FileInputStream(src);
		FileOutputStream outStream = new FileOutputStream(dst);
		FileChannel inChannel = inStream.getChannel();
		FileChannel outChannel = outStream.getChannel();

		int copySize = 1024 * 1024;
		ByteBuffer localByteBuffer;

		// Ends when the read position reaches the input size, so a short read just leaves the
		// position behind and another pass reads the rest.
		while (inChannel.position() != inChannel.size()) {

			if ((inChannel.size() - inChannel.position()) < copySize)
				copySize = (int) (inChannel.size() - inChannel.position());
			else
				copySize = 1024 * 1024;

			// A new direct buffer is sized to each chunk, so the last one holds exactly the
			// remaining bytes.
			localByteBuffer = ByteBuffer.allocateDirect(copySize);
			inChannel.read(localByteBuffer);
			localByteBuffer.flip();
			outChannel.write(localByteBuffer);
			// force(false) pushes the file content to the storage device after every chunk; file
			// metadata is not forced.
			outChannel.force(false);
		}
		inChannel.close();
		outChannel.close();
	}

	/**
	 * Wraps copyFile and returns false, logging, instead of throwing on any exception, including a
	 * missing source. A null path throws NullPointerException from new File before the try is
	 * reached.
	 */
	public static boolean copyFileQuietly(String srcPath, String dstPath) {

		File srcFile = new File(srcPath);
		File dstFile = new File(dstPath);

		boolean ok = false;

		try {
			copyFile(srcFile, dstFile);
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("CopyforChannel", "Err");
		}
		return ok;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context. If no app handles the
	 * URL, the exception is turned into the cannot-open dialog.
	 */
	public static void openLink(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			showErrorDialog(context, context.getResources().getString(R.string.mssCantOpenFiles));
		}
	}

	public static void openFile(Context context, String filename) {

		File file = null;
		Intent intent;
		if (endsWithAny(filename, context.getResources().getStringArray(R.array.supportImage))) {

			intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			file = new File(filename);
			intent.setDataAndType(Uri.fromFile(file), "image/*");

		} else if (endsWithAny(filename, context.getResources().getStringArray(R.array.supportAudio))) {

			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			file = new File(filename);
			intent.setDataAndType(Uri.fromFile(file), "audio/*");

		} else if (endsWithAny(filename, context.getResources().getStringArray(R.array.supportVideo))) {

			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			file = new File(filename);
			intent.setDataAndType(Uri.fromFile(file), "video/*");

		} else if (endsWithAny(filename, context.getResources().getStringArray(R.array.supportApk))) {

			intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			file = new File(filename);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
		} else if (endsWithAny(filename, context.getResources().getStringArray(R.array.supportDoc))) {

			intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			file = new File(filename);
			intent.setDataAndType(Uri.fromFile(file), "application/msword");
		} else if (endsWithAny(filename, context.getResources().getStringArray(R.array.supportExcel))) {
			intent = IntentFactory.createFileIntent(filename);
		} else if (endsWithExtension(filename, "pdf")) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			file = new File(filename);
			intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		} else if (endsWithExtension(filename, "ppt")) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			file = new File(filename);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.ms-powerpoint");
		} else if (endsWithExtension(filename, "txt")) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			file = new File(filename);
			intent.setDataAndType(Uri.fromFile(file), "text/plain");
		} else {
			intent = IntentFactory.createFileIntent(filename);
		}

		// Any failure to start, such as no app for the MIME type, shows the cannot-open dialog and
		// logs the exception.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			showErrorDialog(context, context.getResources().getString(R.string.mssCantOpenFiles));
			Log.e("openFile", "ERR:" + e.toString());
		}

	}

	/**
	 * Lowercases only the input, so the suffixes in the arrays must be lowercase to match; "jpg"
	 * matches "Photo.JPG", but "JPG" never matches. A null input gives false, while a null array
	 * throws.
	 */
	public static boolean endsWithAny(String str, String suffixes[]) {
		if (str != null) {
			str = str.toLowerCase();
			for (int i = 0; i < suffixes.length; i++)
				if (str.endsWith(suffixes[i]))
					return true;

			return false;
		} else {
			return false;
		}
	}

	/**
	 * Unlike endsWithAny, a null name throws NullPointerException here.
	 */
	private static boolean endsWithExtension(String str, String ext) {
		str = str.toLowerCase();
		return str.endsWith(ext);
	}

	/**
	 * Cuts at the last '/'. A path with no '/' makes lastIndexOf return -1 and substring throw,
	 * and "/a" gives an empty string.
	 */
	public static String getParentPath(String path) {
		return path.substring(0, path.lastIndexOf("/"));
	}

	/**
	 * With no '/', lastIndexOf gives -1, so the whole path comes back; a trailing '/' gives an
	 * empty name.
	 */
	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/**
	 * The dot is searched across the whole path, so "/sd/a.b/photo" yields "b/photo". A path with
	 * no dot returns unchanged.
	 */
	private static String getFileExtension(String path) {
		return path.substring(path.lastIndexOf(".") + 1);
	}

	/**
	 * Audio goes to the media scanner by broadcast. Images and video are inserted directly as
	 * MediaStore rows holding the name, a fixed description, a MIME type built from the extension
	 * and the absolute path. Other types are ignored, and any exception is only logged.
	 */
	public static void insertMediaStore(Context context, String path) {

		try {

			if (endsWithAny(path, context.getResources().getStringArray(R.array.supportMediaAudio))) {

				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				scanIntent.setData(Uri.fromFile(new File(path)));
				context.sendBroadcast(scanIntent);

			} else if (endsWithAny(path, context.getResources().getStringArray(R.array.supportMediaImage))) {

				String filename = getFileName(path);
				String description = "this is description";
				String mimeType = "image/" + getFileExtension(path);
				// The 3 is only an initial capacity hint; four values are stored.
				ContentValues values = new ContentValues(3);
				values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
				values.put(MediaStore.Images.Media.DESCRIPTION, description);
				values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
				values.put(MediaStore.Images.Media.DATA, path);
				context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			} else if (endsWithAny(path, context.getResources().getStringArray(R.array.supportMediaVideo))) {

				String filename = getFileName(path);
				String description = "this is description";
				String mimeType = "video/" + getFileExtension(path);
				ContentValues values = new ContentValues(3);
				values.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
				values.put(MediaStore.Video.Media.DESCRIPTION, description);
				values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
				values.put(MediaStore.Video.Media.DATA, path);
				context.getContentResolver().insert(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

			}

		} catch (Exception e) {
			Log.e("insertMediaStore", e.toString());
		}

	}

	/**
	 * Deletes rows whose DATA ends with path, using LIKE '%path'. SQLite LIKE ignores ASCII case,
	 * and '%' or '_' inside path act as wildcards. A tail such as "a.mp3" also removes
	 * "/x/ba.mp3". Types outside the three media lists are left alone, and failures are only
	 * logged.
	 */
	public static void deleteMediaStoreEntry(Context context, String path) {

		String where = null;
		ContentResolver resolver = context.getContentResolver();
		try {

			if (endsWithAny(path, context.getResources().getStringArray(R.array.supportMediaAudio))) {

				where = MediaStore.Audio.Media.DATA + " like ?";
				resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						where, new String[] { "%" + path });

			} else if (endsWithAny(path, context.getResources().getStringArray(R.array.supportMediaImage))) {

				where = MediaStore.Images.Media.DATA + " like ?";
				resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						where, new String[] { "%" + path });

			} else if (endsWithAny(path, context.getResources().getStringArray(R.array.supportMediaVideo))) {

				where = MediaStore.Video.Media.DATA + " like ?";
				resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						where, new String[] { "%" + path });

			}

		} catch (Exception e) {
			Log.e("delectMediaStoreNode", e.toString());
		}

	}

	public static String getMimeType(Context context, String fileName) {
		String type = "application/*";

		if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportImage))) {
			type = "image/*";
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportAudio))) {
			type = "audio/*";
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportVideo))) {
			type = "video/*";
		}

		return type;
	}

	/**
	 * URLEncoder does form encoding, so the path comes back with '/' and ':' escaped and spaces as
	 * '+'. This restores ':' and '/' and turns '+' into "%20"; for example, "/sd/my file.mp3"
	 * becomes "/sd/my%20file.mp3". A literal '+' in the path was already encoded as "%2B", so it
	 * is untouched.
	 */
	public static String encodeUrlPath(String path)
			throws UnsupportedEncodingException {

		String encodeStr = URLEncoder.encode(path, "UTF-8");

		encodeStr = encodeStr.replaceAll("%3A", ":");

		encodeStr = encodeStr.replaceAll("%2F", "/");

		encodeStr = encodeStr.replaceAll("\\+", "%20");

		return encodeStr;
	}

	/**
	 * Looks up the first MediaStore image whose DATA ends with imagePath and returns its micro
	 * thumbnail. It returns null when no row matches or any step throws.
	 */
	public static Bitmap getImageThumbnail(Context context, String imagePath) {
		Bitmap bitmap = null;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID },
					MediaStore.Images.Media.DATA + " like ?",
					new String[] { "%" + imagePath }, null);
			// On an empty cursor, moveToNext leaves it after the last row, and the isAfterLast
			// check skips the thumbnail.
			cursor.moveToNext();
			if (!cursor.isAfterLast()) {
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr,
						cursor.getLong(0),
						MediaStore.Images.Thumbnails.MICRO_KIND, null);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("MyError", e.toString());
		}
		return bitmap;
	}

	/**
	 * Same suffix lookup as getImageThumbnail, but for videos. There is no try here, so exceptions
	 * from the query or thumbnail call reach the caller.
	 */
	public static Bitmap getVideoThumbnail(Context context, String videoPath) {
		Bitmap bitmap = null;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID },
				MediaStore.Video.Media.DATA + " like ?",
				new String[] { "%" + videoPath }, null);
		cursor.moveToNext();
		if (!cursor.isAfterLast())
			bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr,
					cursor.getLong(0), MediaStore.Images.Thumbnails.MICRO_KIND,
					null);
		cursor.close();
		return bitmap;
	}

	/**
	 * Notebook and desktop codes of one platform share a name; unlisted codes give "unknow".
	 */
	public static String getDeviceTypeName(int deviceType) {
		String type;
		if (deviceType == DeviceType.DeviceTypePhoneAndroid.getCode()) {
			type = "APhone";
		} else if (deviceType == DeviceType.DeviceTypePadAndroid.getCode()) {
			type = "APad";
		} else if (deviceType == DeviceType.DeviceTypePhoneIphone.getCode()) {
			type = "iPhone";
		} else if (deviceType == DeviceType.DeviceTypePadIpad.getCode()) {
			type = "iPad";
		} else if ((deviceType == DeviceType.DeviceTypeNotebookWindows.getCode()) || (deviceType == DeviceType.DeviceTypePcWindows.getCode()) ) {
			type = "WindowsPC";
		} else if ((deviceType == DeviceType.DeviceTypeNotebookMac.getCode()) || (deviceType == DeviceType.DeviceTypePcMac.getCode())) {
			type = "MacPC";
		} else if (deviceType == DeviceType.DeviceTypePhone.getCode()) {
			type = "unknowPhone";
		} else if (deviceType == DeviceType.DeviceTypePad.getCode()) {
			type = "unknowPad";
		} else if ((deviceType == DeviceType.DeviceTypePc.getCode()) || (deviceType == DeviceType.DeviceTypeNotebook.getCode()))  {
			type = "unknowPC";
		} else {
			type = "unknow";
		}
		return type;
	}

	/**
	 * Codes matching none of the five TaskStatus states return a single space.
	 */
	public static String getTaskStateText(Context context, int taskState) {
		String stateText = " ";

		if (taskState == TaskStatus.S_COMPLETE.getCode()) {
			stateText = context.getResources().getString(R.string.taskCompleted);

		} else if (taskState == TaskStatus.S_DOING.getCode()) {
			stateText = context.getResources().getString(R.string.taskDoing);

		} else if (taskState == TaskStatus.S_ERR.getCode()) {
			stateText = context.getResources().getString(R.string.taskErr);

		} else if (taskState == TaskStatus.S_STOP.getCode()) {
			stateText = context.getResources().getString(R.string.taskStop);
		} else if (taskState == TaskStatus.S_READY.getCode()) {
			stateText = context.getResources().getString(R.string.taskReady);
		}
		return stateText;
	}

	public static void shareFile(Context context, String fileFullName) {
		File file = new File(fileFullName);
		Uri uri = Uri.fromFile(file);
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("application/*");
			intent.setClassName("com.android.bluetooth",
					"com.android.bluetooth.opp.BluetoothOppLauncherActivity");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("application/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			context.startActivity(Intent.createChooser(intent, context.getResources()
					.getString(R.string.share)));
		}
	}

	/**
	 * A null name makes new File throw NullPointerException inside the try, so the method returns
	 * false.
	 */
	public static boolean fileExists(String fileFullName) {
		boolean res = false;

		try {
			File file = new File(fileFullName);
			res = file.exists();
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

	/**
	 * Covers only image, audio, video and APK names. Documents map to FileTypeUnknown, so
	 * getFileCategory later reports them as "file".
	 */
	public static int getFileTypeCode(Context context, String fileName) {
		FileType fileType = FileType.FileTypeUnknown;
		if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportImage))) {
			fileType = FileType.FileTypeFilePicture;
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportAudio))) {
			fileType = FileType.FileTypeFileMusic;
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportVideo))) {
			fileType = FileType.FileTypeFileVideo;
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportApk))) {
			fileType = FileType.FileTypeFileApk;
		}
		return fileType.getCode();
	}

	/**
	 * Returns File.delete's result: false for a missing file, a non-empty directory or a null
	 * name.
	 */
	public static boolean deleteFile(String fileFullName) {
		boolean res = false;

		try {
			File file = new File(fileFullName);
			res = file.delete();
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}

		return res;
	}

	/**
	 * Back and outside touches do not dismiss the dialog, so the OK button, which cancels it
	 * through CancelClickListener, is the way to close it.
	 */
	public static void showErrorDialog(Context context, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String okText = context.getResources().getString(R.string.OK);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(okText, new CancelClickListener());
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * A name matching several lists gets the icon of the first match in this order: audio, apk,
	 * doc, pdf, xls, ppt, txt, image, video. Spreadsheets are checked against supportXls here
	 * rather than supportExcel, and unmatched names get the unknown-type icon.
	 */
	public static int getFileIconRes(Context context, String fileName) {
		int resId = R.drawable.type_unknow;
		if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportAudio))) {
			resId = R.drawable.type_audio;
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportApk))) {
			resId = R.drawable.type_apk;
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportDoc))) {
			resId = R.drawable.type_doc;
		} else if (endsWithExtension(fileName, "pdf")) {
			resId = R.drawable.type_pdf;
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportXls))) {
			resId = R.drawable.type_xls;
		} else if (endsWithExtension(fileName, "ppt")) {
			resId = R.drawable.type_ppt;
		} else if (endsWithExtension(fileName, "txt")) {
			resId = R.drawable.type_txt;
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportImage))) {
			resId = R.drawable.type_image;
		} else if (endsWithAny(fileName, context.getResources().getStringArray(R.array.supportVideo))) {
			resId = R.drawable.type_video;
		}
		return resId;
	}

	/**
	 * Reads the icon of an APK file: the package manager parses the archive, and reflection on
	 * AssetManager loads the APK's own resources. Returns null if the APK declares no icon or any
	 * step throws.
	 */
	public static Drawable getApkIcon(Context context, String apkPath) {
		try {
			// getPackageArchiveInfo returns null for an archive it cannot parse; the
			// NullPointerException that follows lands in the catch, so the method returns null.
			ApplicationInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0).applicationInfo;

			// AssetManager's no-argument constructor and addAssetPath are hidden from the public
			// SDK, so reflection is used to load the archive's resources without installing it.
			Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
			Object assetMag = assetMagCls.getConstructor((Class[]) null)
					.newInstance((Object[]) null);
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
					"addAssetPath", new Class[] { String.class });
			assetMag_addAssetPathMtd.invoke(assetMag, new Object[] { apkPath });
			Class<Resources> resCls = Resources.class;
			// Builds Resources over those assets with this app's display metrics and
			// configuration, so the icon resolves for the current density.
			Constructor<Resources> resCtor = resCls.getConstructor(new Class[] {
					assetMag.getClass(), context.getResources().getDisplayMetrics()
							.getClass(),
					context.getResources().getConfiguration().getClass() });
			Resources res = resCtor.newInstance(new Object[] { assetMag,
					context.getResources().getDisplayMetrics(),
					context.getResources().getConfiguration() });
			if (info.labelRes != 0)
				res.getText(info.labelRes);

			if (info.icon != 0) {
				return res.getDrawable(info.icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}

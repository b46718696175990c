package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.DevicePushList;
import com.miradex.iPushApi.DevicePushStatus;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.NetChannelType;
import com.miradex.iPushApi.PushItemCollector;
import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;

/**
 * Pushes a single shared file, taken from AppState.imageUri and imagePath, to the devices
 * the user picks.
 */
public class SharePushWin extends Activity
{
	private ImageView previewView;
	private Uri fileUri;
	private String filePath;
	/**
	 * Replaced with the "LockDevList" result each time devices are chosen.
	 */
	private ArrayList devIds;
	/**
	 * Holds AppState.imagePath; it is only tested by substring for "image", "video" or "audio".
	 */
	private String mimeType;
	private Bitmap thumbnail;
	private ChannelServiceConnector channelConnector;
	private DevicePushList pushJob;
	private MediaProgressDialog transferMonitor;
	private PushItemCollector pushStats;
	/**
	 * onActivityResult reaches the device channel through this server.
	 */
	ChannelServer channelServer;

	void chooseDevices()
	{
		Intent intent = new Intent(this, PushWin.class);
		Bundle bundle = new Bundle();
		bundle.putInt("PushType", 3);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	/**
	 * Plain case-sensitive substring test; an empty text always matches, because indexOf returns
	 * 0.
	 */
	private static boolean containsText(String src, String text)
	{
		return (src.indexOf(text) >= 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharewin);

		com.a.a.a.d(this);

		channelConnector = new ChannelServiceConnector(this);
		channelConnector.setListener(new SharePushChannelCallback(this));
		devIds = new ArrayList();

		mimeType = AppState.imagePath;
		fileUri = AppState.imageUri;
		previewView = (ImageView) findViewById(R.id.previewView);
		Log.i("SharePushWin", "FileURL=" + fileUri);
		if (containsText(mimeType, "image"))
		{
			if (containsText(fileUri.toString(), "content://"))
			{
				// The Images DATA column name is the shared media-store data column, so the same
				// projection is also used for video and audio URIs.
				String[] projection = new String[]
				{ MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(fileUri, projection, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// Only the first row of the query is read.
				cursor.moveToFirst();
				String path = cursor.getString(columnIndex);
				cursor.close();
				filePath = path;
			}
			else
			{
				filePath = fileUri.getPath();
			}
			thumbnail = FileUtils.getImageThumbnail(this, filePath);
			if (thumbnail == null)
			{
				previewView.setImageResource(R.drawable.image);
			}
			else
			{
				previewView.setImageBitmap(thumbnail);
			}
		}
		else if (containsText(mimeType, "video"))
		{
			if (containsText(fileUri.toString(), "content://"))
			{
				String[] projection = new String[]
				{ MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(fileUri, projection, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(columnIndex);
				cursor.close();
				filePath = path;
			}
			else
			{
				filePath = fileUri.getPath();
			}

			thumbnail = FileUtils.getVideoThumbnail(this, filePath);
			if (thumbnail == null)
			{
				previewView.setImageResource(R.drawable.video);
			}
			else
			{
				previewView.setImageBitmap(thumbnail);
			}
		}
		else if (containsText(mimeType, "audio"))
		{
			if (containsText(fileUri.toString(), "content://"))
			{
				String[] projection = new String[]
				{ MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(fileUri, projection, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(columnIndex);
				cursor.close();
				filePath = path;
			}
			else
			{
				filePath = fileUri.getPath();
			}
			previewView.setImageResource(R.drawable.music);
		}
		else if (containsText(fileUri.toString(), "http://"))
		{
			// An http address is kept whole as text rather than turned into a local path.
			this.filePath = fileUri.toString();
			previewView.setImageResource(R.drawable.html);
		}
		else
		{
			this.filePath = fileUri.getPath();
			int iconRes = FileUtils.getFileIconRes(this, filePath);
			previewView.setImageResource(iconRes);
		}
		Log.i("SharePushWin", "FilePath=" + this.filePath);
		TextView txtTitle = (TextView) findViewById(R.id.shareHeader);
		txtTitle.setText(this.getResources().getString(R.string.app_name));

		TextView fileName = (TextView) findViewById(R.id.fileNameTxt);
		fileName.setText(FileUtils.getFileName(this.filePath));

		TextView fileTime = (TextView) findViewById(R.id.fileTimeTxt);
		// For an http address or a missing file, lastModified and length return 0, so the line
		// shows the zero time and a size of zero.
		File file = new File(this.filePath);
		long time = file.lastModified();
		// java.sql.Date prints only the day, in yyyy-mm-dd form, with no time of day.
		Date date = new Date(time);
		long size = file.length();
		fileTime.setText(date.toString() + "  " + FileUtils.formatFileSize(size));

		Button pushBtn = (Button) findViewById(R.id.sharePushBtn);
		pushBtn.setOnClickListener(new SharePushClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unbinds the connector created in onCreate.
		channelConnector.unbindChannelService();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Bundle extras;
		long msgId;
		String fileName;

		switch (resultCode)
		{
		case Activity.RESULT_OK:
			extras = data.getExtras();
			devIds = extras.getStringArrayList("LockDevList");
			if (devIds.size() > 0)
			{
				String filePath = this.filePath;
				pushJob = new DevicePushList();
				transferMonitor = new MediaProgressDialog(this, pushJob);
				// A new collector is made for every OK result, so statistics never carry over
				// between pushes.
				pushStats = new PushItemCollector(this);
				pushStats.clearItems();
				for (int i = 0; i < devIds.size(); i++)
				{
					String devId = (String) devIds.get(i);
					DevNode devNode = AppState.findDevice(devId);
					pushStats.addDestItem(devId);
					DevicePushStatus progressEntity = new DevicePushStatus(devNode);
					int fileType = FileUtils.getFileTypeCode(this, filePath);
					int channel = NetChannelType.NETChannelLan.getCode();
					// Each device gets the file as part 1 of 1. A returned id of 0 means nothing
					// was queued, so that device gets no record and is left out of pushJob.
					msgId = channelServer.getDevChannel().pushFileSimple(channel, devId, filePath, fileType, 1, 1);
					if (msgId != 0)
					{
						fileName = FileUtils.getFileName(filePath);
						progressEntity.addRecord(msgId, fileName, filePath, 0L);
					}
					// The file type is recorded once, for the first device only; 3 devices give
					// one file item and three destination items.
					if (i == 0)
					{
						pushStats.addFileItem(fileType);
					}
					if (progressEntity.getRecordCount() > 0)
					{
						pushJob.addDevice(progressEntity);
					}
				}
				transferMonitor.show();
				pushStats.sendItems();
			}
			else
			{
				Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.msg_no_device), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		com.a.a.a.b(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		com.a.a.a.c(this);
	}
}

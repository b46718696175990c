/*
 * Shows a fixed slide folder on external storage one image at a time and pushes each shown image
 * to the devices picked through PushWin. onCreate builds the path list with loadImagePaths and
 * closes the screen if it is empty. The button and touch listeners call showPreviousImage and
 * showNextImage, which wrap currentIndex, update the "<n/total>" label and call pushCurrentImage.
 * onActivityResult replaces lockDevList with the ids PushWin returns; until then the list is empty
 * and page changes push nothing.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.miradex.iPushServer.ChannelServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImgGallery extends Activity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory 
{
	/**
	 * Not assigned in this class; pushCurrentImage dereferences it, so it must be set once
	 * lockDevList holds any device.
	 */
	ChannelServer channelServer;
	
	/**
	 * Slide paths in page order; currentIndex, the label and every push index into this list.
	 */
	List imagePaths = new ArrayList();
	int currentIndex = 0;
	int touchDownX;
	int touchUpX;
	ImageSwitcher imageSwitcher;
	TextView pageLabel;
	Uri currentUri;
	private com.miradex.iPushApi.ChannelServiceConnector channelConnector;
	private ArrayList lockDevList;
	private ImageButton connectButton;
	
	/**
	 * Pushes the current image as a picture over the LAN channel to each id in lockDevList; an
	 * empty list pushes nothing, and a zero return is only logged.
	 */
	final void pushCurrentImage()
	{
		for(int i = 0; i < this.lockDevList.size(); i++)
		{
			int channelType = com.miradex.iPushApi.NetChannelType.NETChannelLan.getCode();
			String devId = (String) this.lockDevList.get(i);
			String fileName = (String)this.imagePaths.get(currentIndex);
			long ret = channelServer.getDevChannel().pushFileSimple(channelType, devId, fileName, com.miradex.iPushApi.FileType.FileTypeFilePicture.getCode(), 1,1);
			if( ret != 0)
			{
				Log.e("onListItemClick", "pushMsg OK v");			
			}
			else
			{
				Log.e("onListItemClick","pushMsg fail");
			}
		}
	}
	
	/**
	 * Steps back one page, wrapping from the first to the last: with 5 images, index 0 becomes 4
	 * and the label reads "<5/5>".
	 */
	void showPreviousImage()
	{
		this.currentIndex--;
		if(this.currentIndex < 0)
			this.currentIndex = this.imagePaths.size() - 1;
		
		currentUri = Uri.parse((String)this.imagePaths.get(currentIndex));
		imageSwitcher.setImageURI(currentUri);
		
		File file = new File((String)this.imagePaths.get(currentIndex));
		String text = "<" + (this.currentIndex + 1) + "/" + imagePaths.size() + ">";
		pageLabel.setText(text);
		Log.e("ImgGallery", "Page:" + file.getName());
		
		pushCurrentImage();
	}
	
	/**
	 * Adds one path per entry in rootDir, built from a fixed prefix and a 1-based number rather
	 * than from the entry names. A folder with 3 entries yields names numbered 1 to 3, whether or
	 * not those files exist. A missing folder makes listFiles return null and adds nothing.
	 */
	private void loadImagePaths(File rootDir)
	{
		File[] files = rootDir.listFiles();
		if(files == null)
			return;

		for(int index = 0; index < files.length; index++)
		{
			String path = rootDir.getPath() + "/幻灯片" + (index + 1) + ".jpg";
			this.imagePaths.add(path);
			Log.e("Path", "Path:" + path);
		}
	}
	
	/**
	 * Steps forward one page, wrapping from the last to the first: with 5 images, index 4 becomes
	 * 0 and the label reads "<1/5>".
	 */
	void showNextImage()
	{
		this.currentIndex++;
		if(this.currentIndex > this.imagePaths.size() - 1)
			this.currentIndex = 0;
		
		currentUri = Uri.parse((String)this.imagePaths.get(currentIndex));
		imageSwitcher.setImageURI(currentUri);
		
		File file = new File((String)this.imagePaths.get(currentIndex));
		String text = "<" + (this.currentIndex + 1) + "/" + imagePaths.size() + ">";
		pageLabel.setText(text);
		Log.e("ImgGallery", "Page:" + file.getName());
		
		pushCurrentImage();
	}
	
	/**
	 * Opens PushWin with push type 3; the chosen devices come back through onActivityResult.
	 */
	void selectDevices()
	{
		Intent intent = new Intent(this, PushWin.class);
		Bundle bundle = new Bundle();
		bundle.putInt("PushType", 3);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messageadd);
	
		this.currentIndex = 0;

		channelConnector = new com.miradex.iPushApi.ChannelServiceConnector(this);
		ImgGalleryServerListener serviceListener = new ImgGalleryServerListener(this);
		channelConnector.setListener(serviceListener);

		lockDevList = new ArrayList();
		
		imageSwitcher = (ImageSwitcher) findViewById(R.id.ImageSwitcher_ID);
		imageSwitcher.setFactory(this);
		pageLabel = (TextView) findViewById(R.id.TextView_ImageIndex_ID);
		
		File root = new File(android.os.Environment.getExternalStorageDirectory(), "iLive/产品演示1");
		loadImagePaths(root);
		// With no paths the screen shows a toast and finishes; the return skips the view setup
		// below.
		if(imagePaths.isEmpty())
		{
			Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.gallery_no_pictures), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		String text = "<" + (this.currentIndex + 1) + "/" + imagePaths.size() + ">";
		pageLabel.setText(text);
		
		// imagePaths is non-empty here; a missing or empty folder closed the gallery above.
		currentUri = Uri.parse((String)this.imagePaths.get(currentIndex));
		imageSwitcher.setImageURI(currentUri);

		RelativeLayout closeButton = (RelativeLayout) findViewById(R.id.RelativeLayout_BackImageButton_ID);
		closeButton.setOnClickListener(new ImgGalleryCloseListener(this));
		
		//Previous button
		ImageButton previousButton = (ImageButton) findViewById(R.id.ImageButton_Previous_ID);
		previousButton.setOnClickListener(new ImgGalleryPreviousListener(this));

		//Next button
		ImageButton nextButton = ((ImageButton) findViewById(R.id.ImageButton_Next_ID));
		nextButton.setOnClickListener(new ImgGalleryNextListener(this));
		
		//Play Button
		ImageButton playButton = (ImageButton) findViewById(R.id.ImageButton_Play_ID);
		playButton.setOnClickListener(new ImgGalleryPlayListener(this));

		//Connect button
		connectButton = (ImageButton) findViewById(R.id.ImageButton_Enter_ID);
		connectButton.setOnClickListener(new ImgGalleryShareListener(this));

		imageSwitcher.setOnTouchListener(new ImgGalleryTouchListener(this));
    }

	@Override
	public void onNothingSelected(AdapterView parent) 
	{
	
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) 
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Only resultCode is checked, so any request returning RESULT_OK replaces lockDevList. The
    	// connect button image changes only when at least one device came back.
    	switch(resultCode)
    	{
    		case Activity.RESULT_OK:
    			Bundle extras = data.getExtras();
    			this.lockDevList = extras.getStringArrayList("LockDevList");
    			if(this.lockDevList.size() > 0)
    				this.connectButton.setImageResource(R.drawable.connected_off);
    			else
    				Toast.makeText(this.getApplicationContext(), "没有需要连接的设备.", Toast.LENGTH_SHORT).show();   				
    			break;
    	}

    }
	
	@Override
	public View makeView() 
	{
		// Builds each child view of the switcher: black background, with the image scaled to fit
		// and filling the frame.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.MATCH_PARENT));
		
		return imageView;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Unbinds the channel service that channelConnector was set up for in onCreate.
		channelConnector.unbindChannelService();
	}
}

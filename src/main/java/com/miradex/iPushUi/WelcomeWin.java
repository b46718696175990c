/*
 * Shows a three-image welcome sequence. Each image is scaled to the screen once in onCreate, and
 * showPrevious and showNext swap between the stored bitmaps. A WelcomeWinTouchListener is attached
 * to the image view. Stepping past the third image records the guide as shown and opens loginAct;
 * a stored flag sends the user straight to login.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.CallMode;

public class WelcomeWin extends Activity {
	
	ImageView imageView;
	
	/**
	 * Index of the bitmap on screen, from 0 to 2.
	 */
	int index = 0;
	private int screenWidth;
	private int screenHeight;
	int downX, upX;
	Bitmap[] bitmaps;
	private int[] imageIds;
	AppSettings config;
	
	/**
	 * Stretches the image to exactly the screen width and height, ignoring its aspect ratio. For
	 * example, a 480x800 image on a 720x1280 screen is scaled by 1.5 horizontally and 1.6
	 * vertically.
	 */
	private Bitmap loadScaledBitmap(int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageIds[id]);
		int scaledWidth = this.screenWidth;
		int scaledHeight = this.screenHeight;
		int originalWidth = bitmap.getWidth();
		int originalHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float)scaledWidth) / originalWidth;
		float scaleHeight = ((float)scaledHeight) / originalHeight;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
		return scaledBitmap;
	}
	
	final void goToLogin() {
		Intent intent = new Intent(WelcomeWin.this, loginAct.class);
		Bundle bundle = new Bundle();
		bundle.putInt("StartMode", CallMode.NORMAL.getCode());
		intent.putExtras(bundle);
		startActivity(intent);
		this.finish();
	}
	
	/**
	 * The index is clamped at the first image.
	 */
	final void showPrevious() {
		index--;
		if (index < 0) {
			index = 0;
		}
		imageView.setImageBitmap(bitmaps[index]);
	}
	
	// Stepping past the last image continues to login
	final void showNext() {
		index++;
		// The cap of 2 matches the three bitmaps. Stepping past it still resets index to 2, so the
		// setImageBitmap call below stays in range.
		if (index > 2) {
			index = 2;
			config.markWelcomeShown();
			goToLogin();
		}
		imageView.setImageBitmap(bitmaps[index]);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_win);  
		com.a.a.a.d(this);
		
		config = new AppSettings(this);
		if (config.isWelcomeShown()) {
			goToLogin();
		}
        
        imageView = (ImageView)findViewById(R.id.welcome_win);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.imageIds = new int[3];
        this.imageIds[0] =  R.drawable.one;
        this.imageIds[1] =  R.drawable.two;
        this.imageIds[2] =  R.drawable.three;
		
        // All three bitmaps are decoded and scaled up front, so moving between them only swaps
        // images.
        this.bitmaps = new Bitmap[3];
        this.bitmaps[0] = this.loadScaledBitmap(0);
        this.bitmaps[1] = this.loadScaledBitmap(1);
        this.bitmaps[2] = this.loadScaledBitmap(2);
        
        imageView.setImageBitmap(bitmaps[0]);
        imageView.setOnTouchListener(new WelcomeWinTouchListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.a.b(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.a.c(this);
	}
	
}

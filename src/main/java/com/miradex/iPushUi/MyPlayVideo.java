/*
 * Plays a video full screen from the path or URL passed in the "DevUrl" extra. A cancelable
 * progress dialog appears first. The view's prepared listener is given this activity and the view.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

public class MyPlayVideo extends Activity {
	Dialog loadingDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this runs ahead of
		// the layout being set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// show a loading progress dialog
		// Back cancels it: a video that fails to open never gets ready.
		loadingDialog = ProgressDialog.show(MyPlayVideo.this, "正在加载…",
				"马上开始", true, true);
		setContentView(R.layout.activity_videoplay);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		String url = bundle.getString("DevUrl");
		VideoView myVideo = (VideoView) findViewById(R.id.surface_view);
		myVideo.setVideoPath(url);
		myVideo.setMediaController(new MediaController(this));
		myVideo.requestFocus();
		myVideo.setOnPreparedListener(new VideoPreparedListener(this,myVideo));
		// VideoView defers start until preparation finishes, so calling it right after
		// setVideoPath is allowed.
		myVideo.start();
	}
}

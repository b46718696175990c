/*
 * When the MediaPlayer has prepared the video, makes the VideoView background fully transparent so
 * the video shows, then dismisses MyPlayVideo's loading dialog.
 */
package com.miradex.iPushUi;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.VideoView;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final MyPlayVideo video; // outer this
	private final VideoView videoView;

	VideoPreparedListener(MyPlayVideo video, VideoView view) {
		this.video = video;
		videoView = view;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		videoView.setBackgroundColor(Color.argb(0, 0, 255, 0));
		// close the loading dialog
		video.loadingDialog.dismiss();
	}
}

/*
 * Shows the about screen and wires its mail, site and version rows to click listeners, each
 * holding this activity and that row's text view, while reporting create, pause and resume to
 * ActivityStats. The static openUrl and sendMail helpers take the window as an argument, so code
 * outside the activity can start a view or mail intent through it.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStats;

public class AboutWin extends Activity {

	private LinearLayout email, site, version;

	static void openUrl(AboutWin win, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		win.startActivity(intent);
	}

	static void sendMail(AboutWin win, String address) {
		Uri uri = Uri.parse("mailto:" + address);
		win.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls below, which would otherwise return null.
		setContentView(R.layout.about);
		ActivityStats.trackCreate(this);
		((RelativeLayout) findViewById(R.id.about_title_back)).setOnClickListener(new AboutCloseListener(this));
		email = (LinearLayout)findViewById(R.id.about_mail);
		site = (LinearLayout)findViewById(R.id.about_hp);
		version = (LinearLayout)findViewById(R.id.about_v);
		TextView emailText = (TextView)findViewById(R.id.about_mail_txt);
		TextView siteText = (TextView)findViewById(R.id.about_hp_txt);
		TextView versionText = (TextView)findViewById(R.id.about_v_txt);
		email.setOnClickListener(new AboutWinCopyListener(this, emailText));
		site.setOnClickListener(new AboutWinClickListener(this, siteText));
		version.setOnClickListener(new CopyTextListener(this, versionText));
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityStats.trackPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityStats.trackResume(this);
	}
}

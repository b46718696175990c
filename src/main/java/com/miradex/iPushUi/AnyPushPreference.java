/*
 * Provides a settings entry that shows the installed version name and a button for checking for a
 * newer release. The constructor creates an update callback and an upload handler that both keep
 * this preference, and reads the shared device info from AppState. checkForUpdate opens a progress
 * dialog, stores it in progressDialog and sends an XML release request through the callback's
 * search. showUpdateDialog presents one entry of AppState.releaseVersions with update and later
 * buttons. The static helpers take the preference as their first argument, so listeners and
 * callbacks can reach its context and dialogs.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.PushInfo;
import com.miradex.iPushApi.ReleaseXmlBuilder;
import com.miradex.iPushApi.VersionInfo;

public class AnyPushPreference extends Preference {

	Context context;
	AnyPushPreferenceUpdateCallback updater;
	PushInfo deviceInfo;
	ProgressDialog progressDialog;
	AnyPushUploadHandler downloadHandler;
	private Button actionButton;

	public AnyPushPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The widget layout must contain preference_button and preference_version_txt, which
		// onBindView looks up.
		this.setWidgetLayoutResource(R.layout.preference_update);
		this.context = context;
		updater = new AnyPushPreferenceUpdateCallback(this, this.context);
		deviceInfo = AppState.getShareState();
		downloadHandler = new AnyPushUploadHandler(this, this.context);
	}

	/**
	 * Returns null when the package manager cannot find this package, and onBindView's string
	 * concatenation then shows the text null.
	 */
	private String getVersionName() {
		String versionName = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * index must be a valid position in AppState.releaseVersions. The dialog's message text comes from
	 * that item.
	 */
	static void showUpdateDialog(AnyPushPreference preference, int index) {
		View view = LayoutInflater.from(preference.context).inflate(R.layout.dialog_text, null);
		TextView messageText = (TextView) view.findViewById(R.id.show_text);
		AlertDialog.Builder builder = new AlertDialog.Builder(preference.context);
		builder.setIcon(R.drawable.icon);
		builder.setMessage(preference.context.getResources().getString(R.string.msg_ver_title));
		builder.setView(view);
		messageText.setText(((VersionInfo) AppState.releaseVersions.get(index)).buildDisplayText(preference.context));
		builder.setPositiveButton(preference.context.getResources().getString(R.string.btn_ver_update),
				new ConfirmClickListener(preference, index));
		builder.setNegativeButton(preference.context.getResources().getString(R.string.btn_ver_next),
				new AnyPushCancelListener(preference));
		builder.create();
		builder.show();
	}

	static void checkForUpdate(AnyPushPreference preference) {
		// The dialog is indeterminate and not cancelable, so Back cannot close it; it is kept in
		// the field so code holding this preference can dismiss it later.
		preference.progressDialog = ProgressDialog.show(preference.context,
				preference.context.getResources().getString(R.string.title_update),
				preference.context.getResources().getString(R.string.msg_get_latest_ver), true, false);
		try {
			String request = new ReleaseXmlBuilder(preference.context).buildXml();
			preference.updater.search(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// This runs on every bind, so each newly bound view gets its own listener.
		actionButton = (Button) view.findViewById(R.id.preference_button);
		actionButton.setOnClickListener(new PreferenceClickListener(this));
		TextView versionText = (TextView) view.findViewById(R.id.preference_version_txt);
		// Appends to the text the layout already holds, e.g. a label Version: followed by 2.1
		// reads Version: 2.1.
		versionText.setText(versionText.getText() + this.getVersionName());
	}
}

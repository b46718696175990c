package com.miradex.iPushUi;

import android.content.Context;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FailureListener;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.UpdateListener;
import com.miradex.iPushApi.VersionChecker;
import com.miradex.iPushApi.VersionInfo;

/**
 * Callback objects for the version check of the preferences window.
 */
final class AnyPushPreferenceUpdateCallback implements UpdateListener, FailureListener {
    /**
     * Closes the task dialog of the preferences activity window and compares the returned version information
     * with the installed version.
     */
	@Override
    public final void onUpdate() {
        // The task dialog is closed on every outcome, before any result dialog is shown.
        preference.progressDialog.cancel();

        final int pos = AppState.findLatestVersionIndex();
        // When no usable entry came back, this is reported as a check error.
        if (pos < 0) {
       	  FileUtils.showErrorDialog(context, context.getResources().getString(R.string.check_error));
        } else if (Integer.valueOf(((VersionInfo) AppState.releaseVersions.get(pos)).getVcode()).intValue() == preference.deviceInfo.getProgress()) {
        	// Only an equal version code counts as up to date. Any other code, a lower one
        	// included, starts the update.
        	FileUtils.showErrorDialog(context, context.getResources().getString(R.string.latest_feedback));
          } else {
        	// pos indexes AppState.releaseVersions for the update that follows.
        	AnyPushPreference.showUpdateDialog(preference, pos);
       }
    }
	
    /**
     * Starts a version search by the version checker.
     * 
     * @param request the version request
     */
    public final void search(String request) {
    	// The result arrives later through onUpdate or onFailure.
    	client.checkVersion(request);
     }

    /**
     * Closes the task dialog of the preferences activity window and shows an error message.
     */
	@Override
    public final void onFailure() {
        preference.progressDialog.cancel();
        FileUtils.showErrorDialog(context, context.getResources().getString(R.string.check_error));
    }
    
    final AnyPushPreference preference;
    private Context context;
    private VersionChecker client;
    
    public AnyPushPreferenceUpdateCallback(final AnyPushPreference preference, Context context) {
        this.preference = preference;
        this.context =context;

        // Success and failure are both reported back to this object.
        client = new VersionChecker();
        client.setUpdateListener(this);
        client.setFailureListener(this);
    }
    
}

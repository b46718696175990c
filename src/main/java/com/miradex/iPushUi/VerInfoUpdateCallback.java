/*
 * Receives version check results for the version info layout and decides which dialog to show. The
 * constructor creates a VersionChecker and registers this object for both its success and failure
 * callbacks, so search only sends the request and the answer returns through onUpdate or
 * onFailure. Both callbacks first dismiss the layout's progress dialog, which must be set before
 * search is called.
 */
package com.miradex.iPushUi;

import android.content.Context;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FailureListener;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.UpdateListener;
import com.miradex.iPushApi.VersionChecker;
import com.miradex.iPushApi.VersionInfo;

final class VerInfoUpdateCallback implements UpdateListener, FailureListener {
    /**
     * Disables the progress bar and analyses the returned version information.
     */
	@Override
    public final void onUpdate() {
        layout.progressDialog.dismiss();

        // A negative index means no usable release was found, reported as a connection error.
        final int pos = AppState.findLatestVersionIndex();
        if (pos < 0) {
        	 FileUtils.showErrorDialog(context, context.getResources().getString(R.string.con_error));
        } else if (Integer.valueOf(((VersionInfo) AppState.releaseVersions.get(pos)).getVcode()).intValue() > layout.deviceInfo.getProgress()) {
        	// Only a strictly higher version code offers the update: a code of 12 against an
        	// installed 11 shows the dialog with pos, while 11 against 11 falls to the last
        	// branch.
        	VerInfoLayout.showUpdateDialog(layout, pos);
        } else {
        	// Reached when the release code is equal to or lower than the installed one.
        	FileUtils.showErrorDialog(context, context.getResources().getString(R.string.latest_feedback));
        }
    }

    public final void search(final String request) {
    	client.checkVersion(request);
    }

    /**
     * Closes the progress bar and pops up an error dialog.
     */
	@Override
    public final void onFailure() {	
        // The failure path shows a check error, not the connection error used for an empty result.
        layout.progressDialog.dismiss();
        FileUtils.showErrorDialog(context, context.getResources().getString(R.string.check_error));    
    }
    
    private Context context;
    private VersionChecker client;
    final VerInfoLayout layout;
  
    public VerInfoUpdateCallback(final VerInfoLayout layout, Context context) {
        this.layout = layout;
        this.context =context;

        client = new VersionChecker();
        client.setUpdateListener(this);
        client.setFailureListener(this);
     }    
}

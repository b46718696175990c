/*
 * Finishes setting up DownloadDetailsDialog once the download service binds. It stores the binder,
 * records whether work is pending, rebuilds and redraws the file list and pauses the service. It
 * then updates the action button and shows the dialog, so the dialog only appears after a
 * connection.
 */
package com.miradex.iPushUi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miradex.iPushServer.DownloadServiceBinder;

final class DownloadServiceConnection implements ServiceConnection {
    final DownloadDetailsDialog dialog;

    DownloadServiceConnection(DownloadDetailsDialog dialog) {
    	this.dialog = dialog;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder binder) {
        // The binder is cast directly to DownloadServiceBinder, so this only works when the
        // service returns that binder type.
        dialog.downloadService = ((DownloadServiceBinder)binder);

        // idle is read before the list is built, so buildFileList and updateActionButton both see
        // the pending state.
        dialog.idle = dialog.downloadService.isPending();
        DownloadDetailsDialog.buildFileList(dialog);
        dialog.refreshAdapter();
        if(dialog.idle) {
        	dialog.downloadService.refresh();
        }

        // pauseDownload runs on every connection, after the optional refresh.
        dialog.downloadService.pauseDownload();
        
        DownloadDetailsDialog.updateActionButton(dialog);
        dialog.show();
    }

    /**
     * A disconnect does nothing, so dialog.downloadService keeps pointing at the old binder.
     */
    @Override
    public final void onServiceDisconnected(ComponentName className) {
    }
}

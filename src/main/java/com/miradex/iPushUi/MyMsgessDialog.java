/*
 * Shows a dialog with the combined text of the pending items in AppState.itemStore and lets the
 * user start or discard their stored download tasks. onCreate starts and binds DownloadService
 * through a MsgServiceConnection built around this activity. The dialog's buttons go to listener
 * classes that are also given this activity. startQueuedTasks reads each item's rows from
 * MsgDevDao and passes them to the bound service, then opens DownloadDetailsDialog.
 * deleteQueuedTasks removes those rows instead. clearState then empties the shared AppState
 * stores, so the pending items do not carry over.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.DevNodeEntry;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushServer.DownloadService;
import com.miradex.iPushServer.DownloadServiceBinder;

import java.util.List;

public class MyMsgessDialog extends Activity {        
    private AlertDialog.Builder dialogBuilder;
    Context appContext;
	DownloadServiceBinder downloadService;
	/**
	 * Holds the dialog currently on screen so a later onNewIntent can dismiss it before showing a
	 * replacement; clearPendingDialog drops the reference.
	 */
	AlertDialog pendingDialog = null;
    MsgDevDao taskStore;
    /**
     * Built with the activity itself, and the same instance is passed to both bindService and
     * unbindService, which need matching connections.
     */
    private ServiceConnection serviceConnection = new MsgServiceConnection(this);
 
	/**
	 * Cancels the notification with id 1002, empties receivedFiles and itemStore, and resets
	 * serverStore; startQueuedTasks calls it on both success and refusal, so the pending items are
	 * dropped either way.
	 */
	final void clearState() {		
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(1002);
		AppState.receivedFiles.clear();
		AppState.itemStore.clear(); 
		AppState.serverStore.reset();
	}
	 private void showMessageDialog(String message)
	 {	
		 dialogBuilder = new AlertDialog.Builder(this);
		 dialogBuilder.setIcon(R.drawable.bg);
	     dialogBuilder.setMessage(message);
	     dialogBuilder.setNeutralButton(getResources().getString(R.string.OK), new DialogDismissListener(this));
	     dialogBuilder.setNegativeButton(getResources().getString(R.string.Clear), new DialogConfirmListener(this));
	     pendingDialog = dialogBuilder.create();
	     pendingDialog.show();
	} 

    // queues every stored task of the pending items; stops at the first one the service refuses
    boolean startQueuedTasks() {
        // downloadService is set to null in onCreate, so this must only run once it has been
        // assigned again.
        taskStore.open();
        // Empties the service's queue first so that it ends up holding only the tasks of this
        // pass.
        downloadService.clearTasks();
        for (DevNodeEntry item : (List<DevNodeEntry>) AppState.itemStore.getEntries()) {
            // Tasks are keyed by the owning item's timestamp, used as the action id.
            Cursor cursor = taskStore.queryByActionId(item.getTimestamp());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Columns 0, 7, 8 and 10 are read by position, so they depend on the column
                    // order of the queryByActionId result.
                    int taskId = cursor.getInt(0);
                    String source = cursor.getString(7);
                    String target = cursor.getString(8);
                    long length = cursor.getLong(10);
                    if (downloadService.addTask(source, target, length, taskId) == -1) {
                        // On refusal the cursor and store are closed before the alert, and false
                        // is returned without opening the details screen; tasks already added in
                        // this pass are not removed here.
                        cursor.close();
                        taskStore.close();
                        clearState();
                        String message = getResources().getString(R.string.msg_sdrom_ararm);
                        // appContext was set to this activity in onCreate, so the alert attaches
                        // to this window.
                        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                        String okText = appContext.getResources().getString(R.string.ok);
                        builder.setMessage(message).setCancelable(false).setPositiveButton(okText, new DialogCancelListener(this));
                        builder.create().show();
                        return false;
                    }
                    cursor.moveToNext();
                }
            }
            // Also closes a cursor that came back with zero rows, which the loop above skipped.
            if (cursor != null) {
                cursor.close();
            }
        }
        taskStore.close();
        Intent intent = new Intent(this, DownloadDetailsDialog.class);
        Bundle bundle = new Bundle();
        // The "TaskStart" flag is read by the details screen.
        bundle.putBoolean("TaskStart", true);
        intent.putExtras(bundle);
        startActivity(intent);
        clearState();
        return true;
    }

    void clearPendingDialog() {
        pendingDialog = null;
    }

    void deleteQueuedTasks() {
        taskStore.open();
        for (DevNodeEntry item : (List<DevNodeEntry>) AppState.itemStore.getEntries()) {
            // Only the stored rows go; itemStore itself is left as it is.
            taskStore.deleteByActionId(item.getTimestamp());
        }
        taskStore.close();
    }

    public void onCreate(Bundle savedInstanceState) { 
    	  super.onCreate(savedInstanceState);
    	  setContentView(R.layout.activity_dlgmsg);   
    	  taskStore = new MsgDevDao(this);
    	  com.a.a.a.d(this);
    	  appContext = this;
    	  if( pendingDialog != null ){
    		  pendingDialog.dismiss();
    	  }
    	  downloadService = null;
    	  Intent serviceIntent = new Intent(this, DownloadService.class);
    	  // Starting the service as well as binding keeps it running after this activity unbinds
    	  // in onDestroy.
    	  startService( serviceIntent );
          bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE );    
          showMessageDialog(AppState.itemStore.getJoinedText());
    }  
    
    protected void onDestroy() {
		
		super.onDestroy();
		// Unbinding happens only when downloadService has been set.
		if (downloadService != null) {
			unbindService(serviceConnection);
		}
	}
    protected void onNewIntent(Intent intent ) 
    { 	 if( pendingDialog != null ){
   	       pendingDialog.dismiss();
   	    }
      // A new intent to the running activity replaces the old dialog with one built from the
      // current item text, so items that arrived since are shown.
      showMessageDialog(AppState.itemStore.getJoinedText());    
      super.onNewIntent(intent);
    } 
}

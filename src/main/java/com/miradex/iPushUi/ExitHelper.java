/*
 * Offers two ways to leave the app from any context. notifyAndGoHome posts a status-bar
 * notification that reopens MainPage, marks the app as sent to the background and launches the
 * home screen. showQuitDialog lets the user hide the app through notifyAndGoHome, quit through a
 * quit-all broadcast, or do nothing. The context given at construction is used for every system
 * service, resource and activity start.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.miradex.iPushApi.AppState;

public final class ExitHelper {

  Context context;
  public ExitHelper(Context context){
    this.context = context;
  }
  public final void notifyAndGoHome(){
    NotificationManager notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);   
    
    Intent notificationIntent = new Intent(this.context, MainPage.class);
    // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 before this one
    // is created, so the notification always carries a fresh intent.
    PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    
    Notification notification = new Notification();
    notification.icon = R.drawable.img4;
    notification.tickerText = this.context.getResources().getString(R.string.msg_hide_me);
    notification.setLatestEventInfo(this.context, this.context.getResources().getString(R.string.app_name), this.context.getResources().getString(R.string.msg_hide_notify), contentIntent);    
    // The id is fixed, so each call replaces this app's earlier notification with that id instead
    // of adding another.
    notificationManager.notify(1121,notification);    

    // to system home
    AppState.sentToBackground = true;
    Intent goHome = new Intent(Intent.ACTION_MAIN);   
    // NEW_TASK is required because the context may not be an activity.
    goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    goHome.addCategory(Intent.CATEGORY_HOME);       
    this.context.startActivity(goHome);
  }
  
  public final void showQuitDialog(){
    AlertDialog.Builder alert = new AlertDialog.Builder(this.context);    
    alert.setMessage(this.context.getResources().getString(R.string.MsgQuitAPP));    
    alert.setPositiveButton(this.context.getResources().getString(R.string.btn_hide),new NotifyClickListener(this)); 
    alert.setNeutralButton(this.context.getResources().getString(R.string.ok),new QuitAllClickListener(this));
    alert.setNegativeButton(this.context.getResources().getString(R.string.cannel), new NoopClickListener(this));
    alert.create();
    alert.show();
  } 
}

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
    PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    
    Notification notification = new Notification();
    notification.icon = 2130837571;
    notification.tickerText = this.context.getResources().getString(2131230821);
    notification.setLatestEventInfo(this.context, this.context.getResources().getString(2131230721), this.context.getResources().getString(2131230822), contentIntent);    
    notificationManager.notify(1121,notification);    

    // to system home
    AppState.sharing = true;
    Intent goHome = new Intent(Intent.ACTION_MAIN);   
    goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    goHome.addCategory(Intent.CATEGORY_HOME);       
    this.context.startActivity(goHome);
  }
  
  public final void showQuitDialog(){
    AlertDialog.Builder alert = new AlertDialog.Builder(this.context);    
    alert.setMessage(this.context.getResources().getString(2131230950));    
    alert.setPositiveButton(this.context.getResources().getString(2131230866),new NotifyClickListener(this)); 
    alert.setNeutralButton(this.context.getResources().getString(2131230897),new QuitAllClickListener(this));
    alert.setNegativeButton(this.context.getResources().getString(2131230899), new NoopClickListener(this));
    alert.create();
    alert.show();
  } 
}

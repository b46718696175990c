package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.SimpleAdapter;

import com.miradex.iPushApi.DevicePushStatus;

import java.util.ArrayList;
import java.util.HashMap;

final class MediaResultReceiver extends BroadcastReceiver {
  final MediaProgressDialog owner;

  MediaResultReceiver(MediaProgressDialog owner) {
    this.owner = owner;
  }  
	
  @Override
	public final void onReceive(Context context, Intent intent) {
		Bundle extra = intent.getExtras();
		int code = extra.getInt("code");
		long sessionId = extra.getLong("SessionID");
		
		Log.i("pushMediaResult"," Code="+code);
		
		boolean ret = this.owner.taskList.recordResult(sessionId, code);
    if (ret) {
      this.owner.completedCount++;
      int prgs = this.owner.completedCount * 100 / this.owner.taskList.getTotalCount();
      this.owner.progressBar.setProgress(prgs);
      
      this.owner.items.clear();
      for (DevicePushStatus item : (ArrayList<DevicePushStatus>) this.owner.taskList.getDevices()) {    
        HashMap map = new HashMap();
        boolean finished = item.isAllFinished();
        String msg;
        if (finished){
          item.evaluateResults();
          String status = this.owner.context.getResources().getString(R.string.ResultErr);
          if (item.isSuccess())
          	status = this.owner.context.getResources().getString(R.string.ResultOK);
          else if (item.isRefused())
          	status = this.owner.context.getResources().getString(R.string.ResultErrRefused);
          else if (item.isTimeout())
          	status = this.owner.context.getResources().getString(R.string.ResultErrTimeout);
          else if (item.isNotSupported())
          	status = this.owner.context.getResources().getString(R.string.ResultErrNotSupport);
          else if (item.isError())
          	status = this.owner.context.getResources().getString(R.string.ResultErr);
          else if (item.isInternalError())
          	status = this.owner.context.getResources().getString(R.string.ResultErr405);
          else if (item.isException())
          	status = this.owner.context.getResources().getString(R.string.ResultErrorException);
          else if (item.isVersionError())
          	status = this.owner.context.getResources().getString(R.string.ResultErrorVersion);
          msg = status + item.getProgressText();
        }
        else
          msg = this.owner.context.getResources().getString(R.string.pushing) + item.getProgressText();
        map.put("ItemTitle", item.getNickname());
        map.put("ItemText", msg);
        map.put("ItemIMG", R.drawable.goto_next);
        this.owner.items.add(map);
      }
      SimpleAdapter adapter = (SimpleAdapter) this.owner.listView.getAdapter();
      adapter.notifyDataSetChanged();
      //save operate result to db once every push has finished
      if (prgs == 100)
      	this.owner.saveMessageRecords();
    }
    else
      Log.e("pushMediaResult", "refreshResult ret="+ret);
	}
}

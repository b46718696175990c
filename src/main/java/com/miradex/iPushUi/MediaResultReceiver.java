/*
 * Receives each push result broadcast for a MediaProgressDialog and refreshes it. When taskList
 * accepts the result for its session id, completedCount rises and the progress bar is set. Every
 * device row is then rebuilt with a final status or a pushing label, followed by the device's
 * progress text. At 100 percent the dialog's records are saved. Results that taskList rejects are
 * only logged.
 */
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
		Bundle extras = intent.getExtras();
		int code = extras.getInt("code");
		long sessionId = extras.getLong("SessionID");
		
		Log.i("pushMediaResult"," Code="+code);
		
		boolean recorded = this.owner.taskList.recordResult(sessionId, code);
    if (recorded) {
      this.owner.completedCount++;
      // Integer percentage truncates: with 3 results expected, 1 gives 33, 2 gives 66 and 3 gives
      // 100; a total of zero throws ArithmeticException.
      int progress = this.owner.completedCount * 100 / this.owner.taskList.getTotalCount();
      this.owner.progressBar.setProgress(progress);
      
      this.owner.items.clear();
      for (DevicePushStatus device : (ArrayList<DevicePushStatus>) this.owner.taskList.getDevices()) {    
        HashMap map = new HashMap();
        boolean finished = device.isAllFinished();
        String text;
        if (finished){
          device.evaluateResults();
          // The first matching check below replaces this label; if none matches, this ResultErr
          // text stays.
          String status = this.owner.context.getResources().getString(R.string.ResultErr);
          if (device.isSuccess())
          	status = this.owner.context.getResources().getString(R.string.ResultOK);
          else if (device.isRefused())
          	status = this.owner.context.getResources().getString(R.string.ResultErrRefused);
          else if (device.isTimeout())
          	status = this.owner.context.getResources().getString(R.string.ResultErrTimeout);
          else if (device.isNotSupported())
          	status = this.owner.context.getResources().getString(R.string.ResultErrNotSupport);
          else if (device.isError())
          	status = this.owner.context.getResources().getString(R.string.ResultErr);
          else if (device.isInternalError())
          	status = this.owner.context.getResources().getString(R.string.ResultErr405);
          else if (device.isException())
          	status = this.owner.context.getResources().getString(R.string.ResultErrorException);
          else if (device.isVersionError())
          	status = this.owner.context.getResources().getString(R.string.ResultErrorVersion);
          // Status text and progress text are joined with no separator.
          text = status + device.getProgressText();
        }
        else
          text = this.owner.context.getResources().getString(R.string.pushing) + device.getProgressText();
        map.put("ItemTitle", device.getNickname());
        map.put("ItemText", text);
        // Rebuilt rows switch from the transparent icon set by show to goto_next.
        map.put("ItemIMG", R.drawable.goto_next);
        this.owner.items.add(map);
      }
      // This adapter wraps the same items list that was just refilled, so notifying it is enough
      // to redraw the rows.
      SimpleAdapter adapter = (SimpleAdapter) this.owner.listView.getAdapter();
      adapter.notifyDataSetChanged();
      //save operate result to db once every push has finished
      if (progress == 100)
      	this.owner.saveMessageRecords();
    }
    else
      Log.e("pushMediaResult", "refreshResult ret="+recorded);
	}
}

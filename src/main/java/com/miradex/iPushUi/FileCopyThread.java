/*
 * Worker thread that copies one file to another and reports the outcome to the given handler: what
 * 0 on success, or what 1 when the copy throws.
 */
package com.miradex.iPushUi;

import android.os.Handler;
import android.os.Message;

import com.miradex.iPushApi.FileUtils;

import java.io.File;

final class FileCopyThread extends Thread {
	final PushWin pushWin;
	private Handler handler;
	private File source;
	private File destination;
	
	public FileCopyThread(PushWin pushWin,Handler handler,File source,File destination){
	  super();
	  this.pushWin = pushWin;
	  this.handler = handler;
	  this.source = source;
	  this.destination = destination;
	}
  
  @Override
  public final void run() {
  	try{
  	  FileUtils.copyFile(source, destination);
    }
    catch(Exception ex)
    {
        Message msg=new Message();
        msg.what=1;
        handler.sendMessage(msg);
        ex.printStackTrace();
        // Returning here stops the success message from also being sent after a failure.
        return;
    }
    Message msg=new Message();
    msg.what=0;
    handler.sendMessage(msg);
  }
}

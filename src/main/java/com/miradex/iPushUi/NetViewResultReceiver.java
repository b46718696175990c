package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miradex.iPushApi.ResultCode;

final class NetViewResultReceiver extends BroadcastReceiver {

	final NetViewImg netView; // outer this
	
	NetViewResultReceiver(NetViewImg netView) {
		this.netView = netView;
	}
	
	/**
	 * ResultCMD is 0 when absent, as Bundle.getInt returns by default.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		/*
		 * the result from NetChannel is API Success or Failed after
		 * startDownload...
		 */
		// get the value
		int resultFlag = bundle.getInt("ResultCMD");
		// Only the complete code shows the image; errors and other codes leave the view as it is.
		if (resultFlag == ResultCode.ResultCodeError.getCode()) {
			bundle.getInt("ResultID");
		} else if (resultFlag == ResultCode.ResultCodeComplete.getCode()) {
			// show the image only when this screen's own task completed
			if (bundle.getInt("ResultID") == netView.taskId)
				netView.showImage();
		}
	}
}

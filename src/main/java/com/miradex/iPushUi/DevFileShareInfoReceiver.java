package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelResultCode;
import com.miradex.iPushServer.FileNode;

/**
 * Broadcast receiver which is registered by an open device file share user interface.
 * 
 * It receives shared file nodes and the results of file share operations.
 * In case when the operation fails, the result code is passed to the error handling.
 * Otherwise, the device file share User Interface gets refreshed.
 */
final class DevFileShareInfoReceiver extends BroadcastReceiver {
    /**
     * Receives file nodes and configures the corresponding UI view after each operation.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        /*
         * System intent information
         */
        final Bundle bundle = intent.getExtras();

        /*
         * Name of the callback that sent the broadcast
         */
        final String callback = bundle.getString("CallBackFun");
        // CallBackFun must be present because equals is called on it. Folder results only add
        // nodes and trigger no refresh.
        if (callback.equals("getSharedFolderResult")) {
            final FileNode node = bundle.getParcelable("FileNode");
            if (bundle.getInt("code") == ChannelResultCode.ResultCodeOk.getCode()) {
                AppState.getFileNodes().add(node);
            }
        } else {
            // Any other callback ends an operation, so an open progress dialog is closed first.
            if (dev.progressDialog != null) {
                dev.progressDialog.dismiss();
            }

            final int code = bundle.getInt("code");
            if (code == ChannelResultCode.ResultCodeOk.getCode()) { 
                DevFileShareInfo.refreshFileItems(dev);

                Message message = new Message();
                // Message 0 goes to the activity handler after the rows are rebuilt and before
                // the path stack refresh.
                message.what = 0x00000000;   
                dev.handler.sendMessage(message);

                dev.pathStack.commit();
            } else {
                // Non-OK codes only go to error handling. The bar, the handler and the path stack
                // are left alone.
                DevFileShareInfo.showErrorDialog(dev, code);
            }
        }
    }
    
    final DevFileShareInfo dev;
   
    DevFileShareInfoReceiver(final DevFileShareInfo dev) {
        this.dev = dev;
    }
}

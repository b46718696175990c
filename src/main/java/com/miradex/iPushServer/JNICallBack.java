/*
 * Turns events from the native layer into Android broadcasts sent on the context given at
 * construction, each with its data in a Bundle. Shared-folder results and CallBackNotify share one
 * action and are told apart by the CallBackFun key, and online and offline likewise share one
 * action. Pushed files go to MessageNotifier instead of a broadcast.
 */
package com.miradex.iPushServer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.miradex.iPushApi.ChannelResultCode;

public class JNICallBack {
    private Context mContext;
    /**
     * Built from the same context; it receives files pushed from other devices.
     */
    private MessageNotifier mMessageNotice;

    JNICallBack(Context context) {
        super();
        this.mContext = context;
        this.mMessageNotice = new MessageNotifier(context);
    }

    /**
     * Sent under the shared-folder action with only CallBackFun and code, so receivers of that
     * action check CallBackFun before reading Channel or FileNode.
     */
    public void CallBackNotify(int code) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CallBackFun", "CallBackNotify");
        bundle.putInt("code", code);
        intent.setAction("action.ServerCall.getSharedFolderEvent");
        intent.putExtras(bundle);
        this.mContext.sendBroadcast(intent);
    }

    public void getDeviceFeatureResult(int channel, long sessionId, int code, String result) {
    }

    public void getDeviceInfoResult(int channel, long sessionId, int code, String result) {
    }

    public void getSharedFolderCountResult(int channel, long sessionId, int code, int count) {
    }

    public void getSharedFolderResult(int channel, long sessionId, int code, FileNode node) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // On success the bundle carries channel, session ID and the parceled node; on any other
        // code it carries only CallBackFun and code, after logging code=N, so receivers check code
        // before reading the rest.
        if(code == ChannelResultCode.ResultCodeOk.value()) {
            bundle.putString("CallBackFun", "getSharedFolderResult");
            bundle.putInt("Channel", channel);
            bundle.putInt("code", code);
            bundle.putLong("SessionID", sessionId);
            bundle.putParcelable("FileNode", node);
        }
        else {
            StringBuilder builder = new StringBuilder();
            builder.append("code=").append(code);
            Log.e("getSharedFolderResult", builder.toString());
            bundle.putString("CallBackFun", "getSharedFolderResult");
            bundle.putInt("code", code);
        }

        intent.setAction("action.ServerCall.getSharedFolderEvent");
        intent.putExtras(bundle);
        this.mContext.sendBroadcast(intent);
    }

    public void handlePush(int channel, String from, String content) {
    }

    public void handlePushApp(String from, String content) {
    }

    public void handlePushCommand(int channel, String from, String command) {
    }

    public void handlePushFile(int channel, String from, FileNode node) {
        // Passes the sender and node on; channel is not forwarded.
        this.mMessageNotice.handleFileNode(from, node);
    }

    public void nicknameChanged(int channel, DevNode node) {
        // This bundle has no CallBackFun key; the action alone identifies it, with the device ID
        // and its new nickname.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("DevID", node.getDeviceID());
        bundle.putString("DevNewName", node.getNickname());
        intent.setAction("action.ServerCall.NickNameChange");
        intent.putExtras(bundle);
        this.mContext.sendBroadcast(intent);
    }

    public void offline(int channel, DevNode node) {
        // Logs before parceling, so the log shows the nickname and type the broadcast carries.
        node.logPrint("offLine");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CallBackFun", "offline");
        bundle.putInt("Channel", channel);
        bundle.putParcelable("DevNode", node);
        // Same action as online; the CallBackFun value offline or online tells receivers which.
        intent.setAction("action.ServerCall.onlinevent");
        intent.putExtras(bundle);
        this.mContext.sendBroadcast(intent);
    }

    public void onConnect() {
    }

    public void onDisconnect() {
    }

    public void online(int channel, DevNode node) {
        node.logPrint("onLine");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CallBackFun", "online");
        bundle.putInt("Channel", channel);
        bundle.putParcelable("DevNode", node);
        intent.setAction("action.ServerCall.onlinevent");
        intent.putExtras(bundle);
        this.mContext.sendBroadcast(intent);
    }

    public void pushAppResult(int channel, long sessionId, int code) {
    }

    public void pushCommandResult(int channel, long sessionId, int code) {
    }

    public void pushFileResult(int channel, long sessionId, int code) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Both the CallBackFun value and the action say pushMediaResult, so receivers listen for
        // that name, not pushFileResult.
        bundle.putString("CallBackFun", "pushMediaResult");
        bundle.putInt("Channel", channel);
        bundle.putLong("SessionID", sessionId);
        bundle.putInt("code", code);
        intent.setAction("action.ServerCall.pushMediaResult");
        intent.putExtras(bundle);
        this.mContext.sendBroadcast(intent);
    }

    public void pushResult(int channel, long sessionId, int code, String result) {
    }
}

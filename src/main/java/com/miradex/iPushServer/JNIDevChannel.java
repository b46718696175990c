/*
 * Java face of the native device channel; it extends JNICallBack, so one object carries both the
 * native requests and the broadcast callbacks. ChannelServer loads the libraries and calls
 * native_init before constructing it, and the constructor runs JNICallBack's setup and then
 * native_setup. finalize passes native cleanup to native_finalize when the object is collected.
 */
package com.miradex.iPushServer;

import android.content.Context;

public class JNIDevChannel extends JNICallBack {
    private Context mContext;
    private int IpushNativeContext;

    JNIDevChannel(Context context) {
        super(context);
        // Runs after super(context), so JNICallBack's context and MessageNotifier already exist
        // when native setup starts; mContext here is assigned only afterwards.
        this.native_setup();
        this.mContext = context;
    }

    private final native void native_finalize();

    public static final native void native_init();

    private final native void native_setup();

    public native void addFeature(int feature);

    public native boolean addSharedFolder(String path, String name, int mode);

    public native boolean addTrustyDevice(String deviceId, String nickname, int type);

    public native void cancelSharedFolder(String path);

    @Override
    protected void finalize() {
        // Runs on the finalizer thread at an unspecified time after the object becomes
        // unreachable, if at all.
        this.native_finalize();
    }

    public native long getDeviceFeature(int channel, String deviceId);

    public native long getDeviceInfo(int channel, String deviceId);

    public native int getFileServicePort(int channel);

    public native long getLimitedSharedFolder(int channel, String deviceId, String path, int start, int count);

    /**
     * Returns a long, the same type as the sessionId that getSharedFolderResult receives.
     */
    public native long getSharedFolder(int channel, String deviceId, String path);

    public native long getSharedFolderCount(int channel, String deviceId, String path);

    public native boolean isDeviceTrust(String deviceId);

    public native boolean isFileServiceRunning(int channel);

    public native boolean lanStart();

    public native boolean lanStop();

    public native long pushApp(int channel, String deviceId, String app);

    public native long pushCommand(int channel, String deviceId, String command, String args);

    public native long pushFile(int channel, String deviceId, FileNode node);

    public native long pushFileByName(int channel, String deviceId, String url, int type, String name, int index, int total);

    public native long pushFileSimple(int channel, String deviceId, String url, int type, int index, int total);

    public native long pushMsg(int channel, String deviceId, String title, String message);

    public native void refresh(int channel);

    public native boolean removeTrustyDevice(String deviceId);

    public native void setDeviceDroppedTimeout(int channel, int timeout);

    public native void setDeviceInfo(String deviceId, String nickname, int type);

    public native void setLanOnlineTimeout(int timeout);

    public native void setLanRecvMulticastOk(boolean ok);

    public native void setNickname(String nickname);

    public native void setTrustEnabled(boolean enabled);

    public native boolean startFileService(int channel);

    public native boolean stopFileService(int channel);

    public native int wanLogin(String user, String password);

    public native boolean wanLogout();
}

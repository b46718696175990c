/*
 * Declares native calls that configure the local device and control the file-sharing service.
 * Calling any of them needs a loaded native library exporting a matching symbol; otherwise Java
 * throws UnsatisfiedLinkError.
 */
package com.miradex.iPushServer;

public class JNICfg {
    public JNICfg() {
        super();
    }

    public native boolean addSharedFolder(String path, String name, int mode);

    public native void cancelSharedFolder(String path);

    public native int getFileServicePort();

    public native boolean isFileServiceRunning();

    public native void setDeviceInfo(String deviceId, String nickname, int type);

    public native void setLanOnlineTimeout(int timeout);

    public native void setLanRecvMulticastOk(boolean ok);

    public native boolean startFileService();

    public native boolean stopFileService();
}

/*
 * Describes a shared or pushed file: name, source device, HTTP, RTSP and preview URLs, size,
 * modification time, type, position within a batch and download bookkeeping. JNICallBack parcels
 * it into shared-folder broadcasts and hands pushed ones to MessageNotifier. writeToParcel carries
 * eleven values in a fixed order, while the icon, selectable flag, ID, state, progress, save path,
 * source device label and TaskState stay with the instance.
 */
package com.miradex.iPushServer;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.TaskState;

public class FileNode implements Parcelable {
    private boolean selectable;
    public static final Parcelable.Creator CREATOR;
    /**
     * Numeric modification time; strLastModify holds a text form, and no method here derives one
     * from the other.
     */
    long lastModify;
    private Drawable icon;
    /**
     * Position of this file within a batch of total, logged as index/total; both default to 1, so
     * a lone file reads 1/1.
     */
    int index;
    long size;
    String urlHttp;
    String sourceDeviceId;
    String strLastModify;
    String name;
    private TaskState mdState;
    int total;
    String urlPreview;
    private int mProgress;
    String urlRtsp;
    private int mID;
    private int mState;
    private String mfromDev;
    int type;
    private String mSavePath;

    static {
        CREATOR = new FileNodeCreator();
    }

    public FileNode() {
        super();
        // Strings start as a single space rather than empty or null, so getters and writeToParcel
        // see a non-null value until a setter passes null.
        this.selectable = true;
        this.icon = null;
        this.name = " ";
        this.urlRtsp = " ";
        this.urlPreview = " ";
        this.urlHttp = " ";
        this.sourceDeviceId = " ";
        this.strLastModify = " ";
        this.size = 0;
        this.lastModify = 0;
        this.index = 1;
        this.total = 1;
        this.mSavePath = null;
        this.mID = 0;
        this.mState = 0;
        // Each node owns its own TaskState; setDownloadState changes it in place and
        // getDownloadState returns that same object.
        this.mdState = new TaskState();
    }

    /**
     * Orders by name; a null own name throws IllegalArgumentException, a null name on node throws
     * NullPointerException.
     */
    public int compareTo(FileNode node) {
        if(this.name == null) {
            throw new IllegalArgumentException();
        }

        return this.name.compareTo(node.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDate() {
        return this.lastModify;
    }

    public TaskState getDownloadState() {
        return this.mdState;
    }

    public String getFromDev() {
        return this.mfromDev;
    }

    public String getHttp() {
        return this.urlHttp;
    }

    public int getID() {
        return this.mID;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public int getProgress() {
        return this.mProgress;
    }

    public String getRtsp() {
        return this.urlRtsp;
    }

    public String getSavePath() {
        return this.mSavePath;
    }

    public long getSize() {
        return this.size;
    }

    public String getSourceDeviceId() {
        return this.sourceDeviceId;
    }

    public int getState() {
        return this.mState;
    }

    public String getStrLastModify() {
        return this.strLastModify;
    }

    public int getTotal() {
        return this.total;
    }

    public int getType() {
        return this.type;
    }

    public boolean isFolder() {
        boolean result;
        // type is stored as a raw int, so it is compared with the numeric value of
        // FileType.FileTypeFolder.
        if(this.type == FileType.FileTypeFolder.value()) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    public boolean isID(int id) {
        boolean result;
        // Matches against mID as set by setID, not against the batch index.
        if(this.mID == id) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    /**
     * Logs six lines under the tag FileNode_Print; index 2 of total 5 prints ID:2/5 first.
     */
    public void logPrint() {
        StringBuilder builder = new StringBuilder();
        builder.append("ID:").append(this.index).append("/").append(this.total);
        Log.i("FileNode_Print", builder.toString());
        builder = new StringBuilder();
        builder.append("name:").append(this.name);
        Log.i("FileNode_Print", builder.toString());
        builder = new StringBuilder();
        builder.append("urlHttp:").append(this.urlHttp);
        Log.i("FileNode_Print", builder.toString());
        builder = new StringBuilder();
        builder.append("fdate:").append(this.lastModify);
        Log.i("FileNode_Print", builder.toString());
        builder = new StringBuilder();
        builder.append("Strdate:").append(this.strLastModify);
        Log.i("FileNode_Print", builder.toString());
        builder = new StringBuilder();
        builder.append("size:").append(this.size);
        Log.i("FileNode_Print", builder.toString());
    }

    public void setDate(long lastModify) {
        this.lastModify = lastModify;
    }

    public void setDownloadState(int state) {
        this.mdState.setState(state);
    }

    public void setFromDev(String fromDev) {
        this.mfromDev = fromDev;
    }

    public void setHttp(String urlHttp) {
        this.urlHttp = urlHttp;
    }

    public void setID(int id) {
        this.mID = id;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public void setRtsp(String urlRtsp) {
        this.urlRtsp = urlRtsp;
    }

    public void setSavePath(String savePath) {
        this.mSavePath = savePath;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSourceDeviceId(String sourceDeviceId) {
        this.sourceDeviceId = sourceDeviceId;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The reader must follow this order: six strings, then two longs, then three ints.
        parcel.writeString(this.name);
        parcel.writeString(this.sourceDeviceId);
        parcel.writeString(this.urlHttp);
        parcel.writeString(this.urlRtsp);
        parcel.writeString(this.urlPreview);
        parcel.writeString(this.strLastModify);
        parcel.writeLong(this.lastModify);
        parcel.writeLong(this.size);
        parcel.writeInt(this.type);
        parcel.writeInt(this.index);
        parcel.writeInt(this.total);
    }

}

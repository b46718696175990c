package com.miradex.iPushServer;

import android.os.Parcel;
import android.os.Parcelable;

import com.miradex.iPushApi.TaskState;

/**
 * One queued download: task id, source URL, local save path, size and progress. The parcel
 * carries only id, url, save path, size and progress; state and thread stay with the service.
 */
public class DownloadNode implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DownloadNodeCreator();

    int mID;
    String mUrl;
    String mSavePath;
    long mSize;
    int mProgress;
    private TaskState mState;
    private Thread mThread;
    private volatile boolean mInterrupt;

    public DownloadNode() {
        super();
        this.mProgress = 0;
        this.mState = new TaskState();
        this.mThread = null;
        this.mInterrupt = false;
    }

    public DownloadNode(int id, String url, String savePath, long size) {
        this();
        this.mID = id;
        this.mUrl = url;
        this.mSavePath = savePath;
        this.mSize = size;
    }

    public int getID() {
        return this.mID;
    }

    public boolean isID(int id) {
        return this.mID == id;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public String getSavePath() {
        return this.mSavePath;
    }

    public long getSize() {
        return this.mSize;
    }

    public int getProgress() {
        return this.mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    /**
     * Never null; a new node starts at S_INIT.
     */
    public TaskState getState() {
        return this.mState;
    }

    /**
     * Stores the thread that runs this node and clears the interrupt flag left by an earlier run.
     */
    public void setThreadHandle(Thread thread) {
        this.mThread = thread;
        this.mInterrupt = false;
    }

    /**
     * Asks the running download to stop; DownloadTask polls isInterrupt() after each read.
     */
    public void stopThread() {
        this.mInterrupt = true;
    }

    public boolean isInterrupt() {
        return this.mInterrupt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mID);
        parcel.writeString(this.mUrl);
        parcel.writeString(this.mSavePath);
        parcel.writeLong(this.mSize);
        parcel.writeInt(this.mProgress);
    }
}

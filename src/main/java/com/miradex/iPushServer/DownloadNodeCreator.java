package com.miradex.iPushServer;

import android.os.Parcel;
import android.os.Parcelable;

/** 自定义的Parcelable的实现类 */
final class DownloadNodeCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		// Order and types must match how DownloadNode writes itself: int, string, string, long,
		// int.
		DownloadNode p = new DownloadNode();
		p.mID = in.readInt();
		p.mUrl = in.readString();
		p.mSavePath = in.readString();
		p.mSize = in.readLong();
		p.mProgress = in.readInt();
		return p;
	}

	@Override
	public Object[] newArray(int size) {
		return new DownloadNode[size];
	}
}

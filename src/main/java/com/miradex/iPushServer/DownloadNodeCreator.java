/*
 * Recreates a DownloadNode from a Parcel and allocates DownloadNode arrays when Parcelable data is
 * unpacked.
 */
package com.miradex.iPushServer;

import android.os.Parcel;
import android.os.Parcelable;

/** 自定义的Parcelable的实现类 */
final class DownloadNodeCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		DownloadNode node = new DownloadNode();
		// The fields come back in a fixed order (id, url, save path, size, progress), and writing
		// must match it.
		node.mID = in.readInt();
		node.mUrl = in.readString();
		node.mSavePath = in.readString();
		node.mSize = in.readLong();
		node.mProgress = in.readInt();
		return node;
	}

	@Override
	public Object[] newArray(int size) {
		return new DownloadNode[size];
	}
}

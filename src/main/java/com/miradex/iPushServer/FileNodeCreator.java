/*
 * Recreates a FileNode from a Parcel, filling names, URLs, dates, size and batch position, and
 * allocates FileNode arrays.
 */
package com.miradex.iPushServer;

import android.os.Parcel;
import android.os.Parcelable;

final class FileNodeCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		FileNode node = new FileNode();
		node.name = in.readString();
		node.sourceDeviceId = in.readString();
		node.urlHttp = in.readString();
		node.urlRtsp = in.readString();
		node.urlPreview = in.readString();
		node.strLastModify = in.readString();
		// After six strings come two longs, then three ints; any change in the writer's order
		// shifts every later field.
		node.lastModify = in.readLong();
		node.size = in.readLong();
		node.type = in.readInt();
		node.index = in.readInt();
		node.total = in.readInt();
		return node;
	}

	@Override
	public Object[] newArray(int size) {
		return new FileNode[size];
	}

}

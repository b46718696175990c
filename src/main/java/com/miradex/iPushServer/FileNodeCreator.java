package com.miradex.iPushServer;

import android.os.Parcel;
import android.os.Parcelable;

final class FileNodeCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		// Eleven fields are read in a fixed order. Any change must match how FileNode is written,
		// or every later field shifts.
		FileNode f = new FileNode();
		f.name = in.readString();
		f.sourceDeviceId = in.readString();
		f.urlHttp = in.readString();
		f.urlRtsp = in.readString();
		f.urlPreview = in.readString();
		f.strLastModify = in.readString();
		f.lastModify = in.readLong();
		f.size = in.readLong();
		f.type = in.readInt();
		f.index = in.readInt();
		f.total = in.readInt();
		return f;
	}

	@Override
	public Object[] newArray(int size) {
		return new FileNode[size];
	}

}

package com.miradex.iPushServer;

import android.os.Parcel;
import android.os.Parcelable;

final class DevNodeCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		// Reads must follow the exact order and types the fields were written in.
		DevNode d = new DevNode();
		d.nickname = in.readString();
		d.deviceId = in.readString();
		d.ip = in.readString();
		d.type = in.readInt();
		return d;
	}

	@Override
	public Object[] newArray(int size) {
		return new DevNode[size];
	}

}

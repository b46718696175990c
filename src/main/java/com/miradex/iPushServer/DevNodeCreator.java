/*
 * Rebuilds a DevNode from a Parcel and allocates DevNode arrays for Parcelable unpacking.
 */
package com.miradex.iPushServer;

import android.os.Parcel;
import android.os.Parcelable;

final class DevNodeCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		DevNode node = new DevNode();
		// Three strings, then one int; the writer must use this exact order and these types.
		node.nickname = in.readString();
		node.deviceId = in.readString();
		node.ip = in.readString();
		node.type = in.readInt();
		return node;
	}

	@Override
	public Object[] newArray(int size) {
		return new DevNode[size];
	}

}

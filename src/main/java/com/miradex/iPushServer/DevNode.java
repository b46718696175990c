/*
 * Describes a peer device as the native layer reports it: id, address, nickname, type, online
 * state, LAN and WAN availability, busy and trust flags. JNICallBack parcels it into presence
 * broadcasts, but writeToParcel carries only nickname, deviceId, ip and type, so the other flags
 * do not cross a parcel. Fields without a private modifier are package-visible and can be set
 * directly by code in this package.
 */
package com.miradex.iPushServer;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class DevNode implements Parcelable {
    String deviceId;
    String ip;
    /**
     * Rebuilds instances from a parcel; the reads must follow the order writeToParcel writes.
     */
    public static final Parcelable.Creator CREATOR;
    private int icon;
    /**
     * state holds only these two values; isOnline is true just for STATE_ONLINE.
     */
    static final int STATE_OFFLINE = 0;
    static final int STATE_ONLINE = 1;
    private boolean enable_lan;
    private boolean enable_wan;
    private boolean busy;
    String nickname;
    private boolean selectable;
    private int state;
    private boolean is_trust;
    int type;

    static {
        CREATOR = new DevNodeCreator();
    }

    /**
     * A new node is offline, free, not selectable, untrusted and enabled on neither network;
     * deviceId, ip and type keep Java defaults.
     */
    public DevNode() {
        super();
        this.nickname = "";
        this.icon = 0;
        this.busy = false;
        this.state = STATE_OFFLINE;
        this.selectable = false;
        this.enable_lan = false;
        this.enable_wan = false;
    }

    /**
     * Orders by nickname with String.compareTo, so case matters; a null own nickname throws
     * IllegalArgumentException, while a null nickname on node throws NullPointerException.
     */
    public int compareTo(DevNode node) {
        if(this.nickname == null) {
            throw new IllegalArgumentException();
        }

        return this.nickname.compareTo(node.getNickname());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceID() {
        return this.deviceId;
    }

    public String getIP() {
        return this.ip;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getType() {
        return this.type;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public boolean isDoubleNetEnable() {
        boolean result;
        if(this.enable_lan && this.enable_wan) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    public boolean isLanEnable() {
        return this.enable_lan;
    }

    public boolean isOnline() {
        boolean result;
        if(this.state == STATE_ONLINE) {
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

    public boolean isTrust() {
        return this.is_trust;
    }

    public boolean isWanEnable() {
        return this.enable_wan;
    }

    public void logPrint(String tag) {
        StringBuilder builder = new StringBuilder();
        // With tag "onLine", nickname "TV" and type 2 this logs onLine:Name=TV  Type=2 under the
        // JNICallBack tag.
        builder.append(tag).append(":").append("Name=").append(this.nickname).append("  ").append("Type=").append(this.type);
        Log.i("JNICallBack", builder.toString());
    }

    public void setBusy() {
        this.busy = true;
    }

    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFree() {
        this.busy = false;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLanEnable(boolean enabled) {
        this.enable_lan = enabled;
    }

    public void setName(String nickname) {
        this.nickname = nickname;
    }

    public void setOffline() {
        this.state = STATE_OFFLINE;
    }

    public void setOnline() {
        this.state = STATE_ONLINE;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setTrust(boolean trust) {
        this.is_trust = trust;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWanEnable(boolean enabled) {
        this.enable_wan = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only these four fields travel, in this order; busy, state, icon, LAN, WAN, selectable
        // and trust are not written.
        parcel.writeString(this.nickname);
        parcel.writeString(this.deviceId);
        parcel.writeString(this.ip);
        parcel.writeInt(this.type);
    }
}

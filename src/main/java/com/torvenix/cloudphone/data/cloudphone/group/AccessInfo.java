/*
 * Holds an access address, an audio-video port and two identifier strings, and moves them between
 * processes as a Parcelable. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order, which differs from the declaration order; CREATOR rebuilds instances
 * from a Parcel.
 */
package com.torvenix.cloudphone.data.cloudphone.group;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessInfo implements Parcelable{

    private String accessIp;
    private int audioVideoPort;
    /**
     * ucid and deviceId start as empty strings while accessIp starts null; the Parcel constructor
     * overwrites these defaults with whatever was written, null included.
     */
    private String ucid = "";
    private String deviceId = "";

    public AccessInfo() {
    }

    private AccessInfo(Parcel in) {
        accessIp = in.readString();
        ucid = in.readString();
        deviceId = in.readString();
        audioVideoPort = in.readInt();
    }

    public static final Creator<AccessInfo> CREATOR = new Creator<AccessInfo>() {
        @Override
        public AccessInfo createFromParcel(Parcel in) {
            return new AccessInfo(in);
        }

        @Override
        public AccessInfo[] newArray(int size) {
            return new AccessInfo[size];
        }
    };

    public String getAccessIp() {
        return accessIp;
    }

    public int getAudioVideoPort() {
        return audioVideoPort;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUcid() {
        return ucid;
    }

    public void setAccessIp(String accessIp) {
        this.accessIp = accessIp;
    }

    public void setAudioVideoPort(int audioVideoPort) {
        this.audioVideoPort = audioVideoPort;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is accessIp, ucid, deviceId, then the port; changing it here without changing
        // the constructor would give each field another's value.
        dest.writeString(accessIp);
        dest.writeString(ucid);
        dest.writeString(deviceId);
        dest.writeInt(audioVideoPort);
    }
}

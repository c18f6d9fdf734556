/*
 * Carries a single int level and parcels it; writeToParcel writes only level and the private
 * constructor reads it back, so a new field needs matching lines in both.
 */
package com.torvenix.cloudphone.data.cloudphone.group;

import android.os.Parcel;
import android.os.Parcelable;

public class Spec implements Parcelable {

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Spec(){

    }

    private Spec(Parcel in) {
        level = in.readInt();
    }

    public static final Creator<Spec> CREATOR = new Creator<Spec>() {
        @Override
        public Spec createFromParcel(Parcel in) {
            return new Spec(in);
        }

        @Override
        public Spec[] newArray(int size) {
            return new Spec[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
    }
}

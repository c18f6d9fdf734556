/*
 * Android Parcelable holding one phone's authorization state: a long id and five int codes, read
 * through getters. Writing to a Parcel and reading from one must follow the same field order, the
 * long first and then the five ints, or values land in the wrong fields.
 */
package com.torvenix.cloudphone.data.cloudphone.authorize;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Authorization state of a phone: behavior 2 = authorized to me, strategy 1 = watch only.
 */
public class Authorition implements Parcelable {

    private long authorizationInfoId;
    private int authorizationBehavior;
    private int authorizationStrategy;
    private int authorizationType;
    private int authorizationCodeStatus;
    private int authorizationPhoneStatus;

    public long getAuthorizationInfoId() {
        return authorizationInfoId;
    }

    public int getAuthorizationBehavior() {
        return authorizationBehavior;
    }

    public int getAuthorizationStrategy() {
        return authorizationStrategy;
    }

    public int getAuthorizationType() {
        return authorizationType;
    }

    public int getAuthorizationCodeStatus() {
        return authorizationCodeStatus;
    }

    public int getAuthorizationPhoneStatus() {
        return authorizationPhoneStatus;
    }

    /**
     * The public no-argument constructor leaves every field at 0. The Parcel constructor below is
     * private and is reached only through CREATOR.
     */
    public Authorition() {
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them. A new field must be
     * added at the same position in both methods.
     */
    private Authorition(Parcel in) {
        authorizationInfoId = in.readLong();
        authorizationBehavior = in.readInt();
        authorizationStrategy = in.readInt();
        authorizationType = in.readInt();
        authorizationCodeStatus = in.readInt();
        authorizationPhoneStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(authorizationInfoId);
        dest.writeInt(authorizationBehavior);
        dest.writeInt(authorizationStrategy);
        dest.writeInt(authorizationType);
        dest.writeInt(authorizationCodeStatus);
        dest.writeInt(authorizationPhoneStatus);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<Authorition> CREATOR = new Creator<Authorition>() {
        @Override
        public Authorition createFromParcel(Parcel in) {
            return new Authorition(in);
        }

        @Override
        public Authorition[] newArray(int size) {
            return new Authorition[size];
        }
    };
}

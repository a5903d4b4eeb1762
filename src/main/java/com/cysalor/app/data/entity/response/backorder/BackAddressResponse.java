/*
 * Return-address record that can travel inside an Intent as a Parcel. writeToParcel and the Parcel
 * constructor must read and write the same fields in the same order, and CREATOR rebuilds
 * instances on the receiving side.
 */
package com.cysalor.app.data.entity.response.backorder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address the shop takes returned goods back at; Parcelable, as the after-sale screen hands the
 * list to BackAddressActivity.
 */
public class BackAddressResponse implements Parcelable {
    private long backAddressId;
    private String receiverUserName;
    private String mobilePhone;
    private String strProvince;
    private String strCity;
    private String strArea;
    private String strAddress;

    /**
     * A no-argument constructor, since the only other one needs a Parcel.
     */
    public BackAddressResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, a long and then six strings. A field added
     * or reordered in only one of the two shifts every later value.
     */
    protected BackAddressResponse(Parcel in) {
        backAddressId = in.readLong();
        receiverUserName = in.readString();
        mobilePhone = in.readString();
        strProvince = in.readString();
        strCity = in.readString();
        strArea = in.readString();
        strAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(backAddressId);
        dest.writeString(receiverUserName);
        dest.writeString(mobilePhone);
        dest.writeString(strProvince);
        dest.writeString(strCity);
        dest.writeString(strArea);
        dest.writeString(strAddress);
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this through the exact name CREATOR, and it must stay public static final to
     * rebuild the object from a Parcel.
     */
    public static final Creator<BackAddressResponse> CREATOR = new Creator<BackAddressResponse>() {
        @Override
        public BackAddressResponse createFromParcel(Parcel in) {
            return new BackAddressResponse(in);
        }

        @Override
        public BackAddressResponse[] newArray(int size) {
            return new BackAddressResponse[size];
        }
    };

    public long getBackAddressId() {
        return backAddressId;
    }

    public String getReceiverUserName() {
        return receiverUserName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getStrProvince() {
        return strProvince;
    }

    public String getStrCity() {
        return strCity;
    }

    public String getStrArea() {
        return strArea;
    }

    public String getStrAddress() {
        return strAddress;
    }
}

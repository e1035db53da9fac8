package com.zenrotor.sdkmaster.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pay way of the SDK pay page: its name (e.g. "wxpay", "alipay", "ptbpay", "gamepay"), the
 * member rate applied to the price (1 = full price) and whether it is the chosen one.
 */
public class PayType implements Parcelable {
    private String payway;
    private float mem_rate;
    private boolean choice;

    public PayType() {
    }

    protected PayType(Parcel in) {
        payway = in.readString();
        mem_rate = in.readFloat();
        choice = in.readByte() != 0;
    }

    public static final Creator<PayType> CREATOR = new Creator<PayType>() {
        @Override
        public PayType createFromParcel(Parcel in) {
            return new PayType(in);
        }

        @Override
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public float getMem_rate() {
        return mem_rate;
    }

    public void setMem_rate(float mem_rate) {
        this.mem_rate = mem_rate;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payway);
        dest.writeFloat(mem_rate);
        dest.writeByte((byte) (choice ? 1 : 0));
    }
}

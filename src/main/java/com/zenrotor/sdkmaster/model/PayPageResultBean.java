/*
 * Holds the pay info answer: order id, pay token, product name, amount, two float counts, a cp id
 * and the list of PayType pay ways. The class has only getters, and parcelling goes through Gson
 * in both directions, so the JSON field names rather than a hand-written field order set the
 * parcel's layout.
 */
package com.zenrotor.sdkmaster.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Answer of the pay info request; travels to the pay page in an Intent, parcelled as its JSON.
 */
public class PayPageResultBean implements Parcelable {
    /**
     * No setter or constructor assigns these fields; they get values only when Gson fills them
     * from JSON, so each name must match its JSON key.
     */
    private String order_id;
    private String pay_token;
    private String product_name;
    private float real_amount;
    private float ptb_cnt;
    private float gm_cnt;
    private int cp_id;
    private List<PayType> pay_type;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_token() {
        return pay_token;
    }

    public String getProduct_name() {
        return product_name;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public float getPtb_cnt() {
        return ptb_cnt;
    }

    public float getGm_cnt() {
        return gm_cnt;
    }

    public int getCp_id() {
        return cp_id;
    }

    public List<PayType> getPay_type() {
        return pay_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson serialises every non-static field, including the nested PayType list, so PayType's
        // own writeToParcel is not used on this path and the static CREATOR is left out.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PayPageResultBean> CREATOR = new Creator<PayPageResultBean>() {
        @Override
        public PayPageResultBean createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel; the two must stay paired as
            // one writeString and one readString.
            return new Gson().fromJson(in.readString(), PayPageResultBean.class);
        }

        @Override
        public PayPageResultBean[] newArray(int size) {
            return new PayPageResultBean[size];
        }
    };
}

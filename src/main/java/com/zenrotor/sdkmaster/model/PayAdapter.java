/*
 * Shows one code-built TextView row per PayType, reusing a recycled row when it is a TextView.
 * Each row gets a filled or hollow dot from isChoice, and the chosen row gets its own colour. The
 * adapter only reports taps and never changes the choice flags itself. For the marks to move, the
 * listener must update the PayType list and refresh the view.
 */
package com.zenrotor.sdkmaster.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrotor.sdkmaster.utils.MetricUtil;

import java.util.List;

/**
 * The pay ways of the pay page, one row each; the chosen one is marked. A tap on a row is
 * reported to IPayChoiceListener.click with its position.
 */
public class PayAdapter extends BaseAdapter {

    public interface IPayChoiceListener {
        void click(int position);
    }

    private final Context context;
    private final List<PayType> payTypes;
    private final IPayChoiceListener listener;
    /**
     * Defaults to false, so no balance note appears until setPtbEnough(true) is called and the
     * rows are drawn again.
     */
    private boolean ptbEnough;

    public PayAdapter(Context context, List<PayType> payTypes, IPayChoiceListener listener) {
        this.context = context;
        this.payTypes = payTypes;
        this.listener = listener;
    }

    /**
     * True when the balance covers the price: balance pay ways are then marked as such.
     */
    public void setPtbEnough(boolean ptbEnough) {
        this.ptbEnough = ptbEnough;
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    @Override
    public PayType getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no id of their own, so the position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = MetricUtil.getDip(context, 10);
        row.setPadding(pad, pad, pad, pad);
        PayType payType = payTypes.get(position);
        String way = payType.getPayway();
        // Both ptbpay and gamepay count as balance ways. For example, with ptbEnough true, a
        // chosen ptbpay row reads "● ptbpay (余额充足)".
        boolean balance = "ptbpay".equals(way) || "gamepay".equals(way);
        row.setText((payType.isChoice() ? "● " : "○ ") + way + (balance && ptbEnough ? " (余额充足)" : ""));
        row.setTextColor(payType.isChoice() ? Color.parseColor("#836026") : Color.DKGRAY);
        // A new listener is set on each bind, replacing the one left on a recycled row, so a tap
        // reports this row's current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(position);
                }
            }
        });
        return row;
    }
}

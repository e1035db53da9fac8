/*
 * Feeds a list widget one TextView row per coupon, built in code rather than inflated. A recycled
 * row is reused when it is a TextView. The order's real amount is fixed at construction, so a
 * changed amount needs a new adapter.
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
 * The coupon list of the pay page: title, value and condition of each coupon. A coupon whose
 * condition the order's amount does not reach is greyed out.
 */
public class JuanAdapter extends BaseAdapter {

    private final Context context;
    private final List<JuanDetails> list;
    private final float realAmount;

    public JuanAdapter(Context context, List<JuanDetails> list, float realAmount) {
        this.context = context;
        this.list = list;
        this.realAmount = realAmount;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so no row is ever requested from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public JuanDetails getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The coupon's own id, not its position, serves as the row id.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = MetricUtil.getDip(context, 10);
        row.setPadding(pad, pad, pad, pad);
        JuanDetails juan = list.get(position);
        row.setText(juan.getTitle() + "  -" + juan.getPrice() + "元  (满" + juan.getCondition() + "元可用)");
        // For example, with realAmount 50, a coupon with condition 50 shows dark grey and one with
        // condition 60 shows light grey.
        row.setTextColor(realAmount >= juan.getCondition() ? Color.DKGRAY : Color.LTGRAY);
        return row;
    }
}

/*
 * Builds the "我的" menu page in code instead of from a layout resource. The page is a vertical
 * container filling its parent, with a 50dp-tall centred title and a RecyclerView below it that
 * takes the remaining space. The list is kept in a field once the view is built, and no adapter or
 * data is attached to it here.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;

public class HuoMenuMineFragment extends Fragment {
    private RecyclerView recyMine;

    public HuoMenuMineFragment() {
    }

    public static HuoMenuMineFragment newInstance()
    {
        // The arguments bundle carries no values.
        Bundle args = new Bundle();
        HuoMenuMineFragment fragment = new HuoMenuMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout lineari = new LinearLayout(getContext());
        lineari.setId(ID.next());
        lineari.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lineari.setLayoutParams(params);

        TextView tv = new TextView(getContext());
        tv.setId(ID.next());
        // The 50dp title height is converted to pixels for the current screen density.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(getContext(), 50.0F));
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setText("我的");
        lineari.addView(tv);

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setId(ID.next());
        // A MATCH_PARENT height in a vertical LinearLayout, placed after the title, fills only the
        // space the title leaves.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        lineari.addView(recyclerView);

        // Looks the list up by the id just set on it, which yields the same RecyclerView instance
        // created above.
        recyMine = (RecyclerView) lineari.findViewById(recyclerView.getId());
        return lineari;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

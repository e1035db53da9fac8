/*
 * Draws a tab header for a ViewPager: a horizontal row of equal-width text items with a thin
 * indicator bar beneath it. setViewPager must be called after the pager has its adapter. It
 * creates one item per page, tags each item with its index, and registers this view as the pager's
 * page-change listener. A click on an item moves the pager, the pager's scroll callbacks slide the
 * indicator, and a page selection restyles every item and notifies the optional
 * IOnItemClickListener. setTextSize only affects items built after the call, while both text
 * colors are read again each time the items are restyled.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrotor.sdkmaster.utils.RUtils;

import java.util.List;

/**
 * 我单独实现了文字的大小和文字的颜色属性，所以请相对文字进行操作时，请调用：
 * {@link ViewPagerTabHead#setTextDefColor(int textDefColor)},
 * {@link ViewPagerTabHead#setTextSelColor(int textSelColor)},
 * {@link ViewPagerTabHead#setTextSize(float textSize)}
 * 请注意：此控件item是平均分配，不是根据内容的宽度多少，所以在分配大小是尽量得放一致的文字数。
 * 如果需要放ICON，请重新实现{@link #getItemView}方法，它返回一个Item的View。
 */
public class ViewPagerTabHead extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private Context mcontext;

    /**
     * Screen width from DimensionUtil; setViewPager divides it by the page count to get
     * indicatorWidth.
     */
    protected int width;
    private int size;
    private int indicatorColor;
    private ViewPager viewPager;
    protected LinearLayout linearLayout;
    private ImageView indicatorView;
    private int indicatorHeight;
    private int dwidth;
    private int offset;
    private int textDefColor, textSelColor;
    protected float textSize;
    public int indicatorWidth;
    private IOnItemClickListener listener;
    /**
     * This style is applied to newly built items and to the selected item, while unselected items
     * are reset to NORMAL.
     */
    private int typeface = Typeface.BOLD;//设置字体的风格

    public enum TitleItem {
        Wrap,//自适应的也有宽度
        Match//进行平均分配
    }

    protected TitleItem item;

    public ViewPagerTabHead(Context context) {
        this(context, null);
    }

    public ViewPagerTabHead(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerTabHead(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private int leftPadding;

    /**
     * Builds the fixed skeleton, with the item row first and the indicator below it, stacked
     * vertically. The indicator starts 2 px wide and indicatorHeight (1 px) tall with a 2dp top
     * margin; setViewPager later sets its width.
     */
    private void initView(Context context, AttributeSet attributeSet) {

        this.mcontext = context;
        width = DimensionUtil.getWidth(mcontext);
        textDefColor = Color.rgb(143,142,146);
        textSelColor = Color.WHITE;
        indicatorColor = Color.rgb(131, 96, 38);
        indicatorHeight = 1;

        // Default item text size. getItemView applies it in sp, unless setTextSize is called
        // before setViewPager.
        textSize = 50;

        leftPadding = DimensionUtil.dpToPx(mcontext, 10);

        linearLayout = new LinearLayout(mcontext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        indicatorView = new ImageView(mcontext);
        LayoutParams indicatorParams = new LayoutParams(2, indicatorHeight);
        indicatorParams.setMargins(0, DimensionUtil.dpToPx(this.mcontext, 2), 0, 0);
        indicatorView.setLayoutParams(indicatorParams);
        indicatorView.setBackgroundColor(indicatorColor);
        setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        addView(indicatorView);
    }


    /**
     * 设置Text文字的颜色等属性
     */
    private void setTextOrColor(View view, CharSequence text, int index, int pos) {
        // Recurses into ViewGroups so that item layouts from an overridden getItemView are styled
        // too. A null text keeps the current label, and an index or pos of -1 changes only the
        // text. When index equals pos, the item gets the selected color, the bold typeface and a
        // size of pxToSp(50); otherwise it gets the default color, a normal typeface and
        // pxToSp(40).
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (text != null) textView.setText(text);
            if (index != -1 && pos != -1) {
                if (index == pos) {
                    textView.setTextColor(textSelColor);
                    textView.setTypeface(null,typeface);

                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,DimensionUtil.pxToSp(mcontext,50));
                    textView.setSelected(true);
                } else {
                    textView.setTextColor(textDefColor);
                    textView.setSelected(false);
                    textView.setTypeface(null,Typeface.NORMAL);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,DimensionUtil.pxToSp(mcontext,40));
                }
            }

        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                setTextOrColor(child, text, index, pos);
            }
        }
    }

    /**
     * Each item has width 0 and weight 1, so the items split the row equally; with three pages,
     * each item gets a third of the row whatever the length of its text.
     */
    protected View getItemView(Context mcontext, int index) {
        TextView view = new TextView(mcontext);
        view.setSingleLine();
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        view.setGravity(Gravity.CENTER);
        Log.i("textsize",String.valueOf(textSize));
        view.setTextSize(textSize);
        view.setTypeface(Typeface.defaultFromStyle(typeface));
        view.setBackgroundResource(RUtils.drawable(mcontext,"huo_select_p_white_bg"));

        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag is the page index set in setViewPager, and the Integer cast fails on an untagged
        // view. A click only moves the pager; the item listener is notified later through
        // onPageSelected.
        int tag = (Integer) v.getTag();
        viewPager.setCurrentItem(tag);
    }

    public interface IOnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Drops references to the pager, row, indicator and listener; the methods that use these
     * fields dereference them and must not run afterwards.
     */
    public void onDestroy() {
        viewPager = null;
        linearLayout = null;
        indicatorView = null;
        listener = null;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    /**
     * 设置标题的索引线条（隐藏时，直接可以调用View的setVisibility()方法进行设置）
     */
    public void setIndicatorVisibility(int indicatorVisibility) {
        if (indicatorView != null)
            indicatorView.setVisibility(indicatorVisibility);
    }


    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        if (indicatorView != null)
            indicatorView.setBackgroundColor(indicatorColor);
    }


    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.listener = listener;
    }

    public void upData(List<String> titleList) {
        // Relabels the existing items in order without changing the selection. titleList must have
        // at least as many entries as there are items, or get(i) throws.
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);
            setTextOrColor(childAt, titleList.get(i), -1, -1);
        }
    }

    /**
     * 设置viewpager和布局
     */
    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, TitleItem.Match);
    }

    public void setDwidth(int dwidth) {
        this.dwidth = dwidth;
    }

    public void setTextDefColor(int textDefColor) {
        this.textDefColor = textDefColor;
    }

    public void setTextSelColor(int textSelColor) {
        this.textSelColor = textSelColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getDwidth() {
        return dwidth;
    }

    public void setViewPager(ViewPager viewPager, TitleItem item) {

        // The pager's adapter must already be set, because getCount is called on it. Each call
        // appends another full set of items to the row.
        this.item = item;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        Context context = getContext();
        PagerAdapter adapter = viewPager.getAdapter();
        size = adapter.getCount();
        // For example, a width of 1080 with 3 pages gives an indicatorWidth of 360. With no pages
        // the width is left as it was, and if that is 0 the indicator is hidden below.
        if (size > 0) indicatorWidth = width / size;
        for (int i = 0; i < size; i++) {
            // Each item's label comes from the adapter's getPageTitle. Passing pos 0 styles item 0
            // as selected and every other item as unselected.
            View view = getItemView(context, i);
            view.setOnClickListener(this);
            view.setTag(i);
            //对随后产生的item进行标示;
            setTextOrColor(view, adapter.getPageTitle(i), i, 0);//设置一个初始化0的标示
            linearLayout.addView(view);
        }
        if (indicatorWidth > 0) indicatorView.getLayoutParams().width = indicatorWidth;
        else indicatorView.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LayoutParams layoutParams1 = (LayoutParams) indicatorView.getLayoutParams();
        // The indicator tracks the swipe continuously. At position 1 with positionOffset 0.5 and
        // indicatorWidth 360, leftMargin = (1 + 0.5) * 360 = 540 px.
        layoutParams1.leftMargin = (int) ((positionOffset + position) * indicatorWidth);
        indicatorView.setLayoutParams(layoutParams1);
    }

    @Override
    public void onPageSelected(int position) {
        // Restyles every item against the new position and then notifies the listener, so the
        // listener fires for both swipes and tab clicks.
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);
            setTextOrColor(childAt, null, i, position);
        }
        //点击事件
        if (listener != null) listener.onItemClick(position);
        View view = linearLayout.getChildAt(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

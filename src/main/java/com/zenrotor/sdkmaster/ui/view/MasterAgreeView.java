package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zenrotor.sdkmaster.utils.ID;

/**
 * Legacy agreement page: the agreement web page, a checkbox to accept it and a confirm button that
 * closes the page once the box is ticked.
 */
public class MasterAgreeView extends LegacyForm implements View.OnClickListener {

    private final WebView webView;
    private final CheckBox agreeBox;
    private final Button confirm;

    public MasterAgreeView(Context context) {
        super(context, "用户协议");
        webView = addWeb(200);
        agreeBox = new CheckBox(context);
        agreeBox.setId(ID.next());
        agreeBox.setText("我已阅读并同意用户协议");
        addView(agreeBox);
        confirm = addButton("确定", this);
    }

    public void loadURL(Context context, String url) {
        webView.loadUrl(url);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == confirm) {
            if (!agreeBox.isChecked()) {
                Toast.makeText(getContext(), "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            close();
        }
    }
}

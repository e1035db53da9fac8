package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


/**
 * Legacy forgotten-password page: the server's password-recovery form in a web view, and a back
 * link that closes the page.
 */
public class MasterFrogetpwdView extends LegacyForm implements View.OnClickListener {

    private final WebView webView;
    private final TextView back;

    public MasterFrogetpwdView(Context context) {
        super(context, "找回密码");
        webView = addWeb(240);
        back = addLink("返回", this);
    }

    public void loadURL(Context context, String url) {
        webView.loadUrl(url);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            close();
        }
    }
}

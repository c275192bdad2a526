/*
 * Shows a web page under a title bar, both taken from the "title" and "url" intent extras.
 * initData uses the views that initView finds, so initView must run first.
 */
package com.selrovex.gateway;

import android.webkit.WebView;
import android.widget.TextView;

public class WebViewActivity extends BaseActivity {

    private TextView tv_web_title;
    private WebView webview;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_web);
        tv_web_title = findViewById(R.id.tv_web_title);
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        tv_web_title.setText(getIntent().getStringExtra("title"));
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}

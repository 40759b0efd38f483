/*
 * Shows a web page inside the activity: the back button finishes it, and the WebView loads the
 * "url" intent extra after MyApplication.localUrl has turned it into the address to open.
 */
package com.cn.weltero.jpsp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.app.MyApplication;
import com.cn.weltero.jpsp.base.BaseActivity;

/**
 * 网页详情：在 WebView 中打开 url
 */
public class HtmlDetailActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_detail);
        findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.html_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing each
        // link to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MyApplication.localUrl(getIntent().getStringExtra("url")));
    }
}

/*
 * Builds its whole content as one WebView made in code, with no layout file, and loads the
 * launching intent's string extra once on create.
 */
package com.dalrolio.chatservice.chatui.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page named by the "arg_web_url" extra.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("arg_web_url"));
    }
}

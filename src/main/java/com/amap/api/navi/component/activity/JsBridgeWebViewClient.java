package com.amap.api.navi.component.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The bridge page's WebView client: each page that starts loading begins a new bridge session, so
 * the results meant for the page before it are dropped and its origin is checked anew.
 */
class JsBridgeWebViewClient extends WebViewClient {
    private final JsBridgeActivity activity;

    JsBridgeWebViewClient(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        JsBridgeActivity.resetSession(activity, url);
    }
}

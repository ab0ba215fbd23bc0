/*
 * Opens a page in a full-screen dialog holding a WebView and returns the dialog so the caller can
 * dismiss it.
 */
package com.welrono.sdk.utils.webview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在 SDK 内的全屏网页弹窗中打开页面
 */
public class WebViewLauncher {

    public static Dialog open(Context context, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Must run before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        dialog.setContentView(webView);
        dialog.show();
        return dialog;
    }
}

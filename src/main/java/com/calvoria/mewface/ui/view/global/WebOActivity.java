/*
 * Shows a web page in a WebView whose address and title come from the static fields Url and Title,
 * read when initUI runs. initUI sets the window format and hardware acceleration, wires the title
 * bar's back button to step back through WebView history or finish, and hides the bar when Title
 * is empty. loadUrl then installs the clients, applies settings and loads Url.
 */
package com.calvoria.mewface.ui.view.global;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;

public class WebOActivity extends MyBaseActivity {

    @BindView(R.id.tl_web)
    public TitleLayout tl_web;
    @BindView(R.id.wv_main)
    public WebView wv_main;

    /**
     * Static, so the values stay set across launches until overwritten.
     */
    public static String Title;
    public static String Url;

    @Override
    public int contentView() {
        return R.layout.activity_web_o;
    }


    @Override
    public void initUI() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string; if parsing fails, the exception is swallowed and only
            // hardware acceleration is skipped.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        tl_web.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps through page history first and finishes the activity only when no
                // earlier page is left.
                if(wv_main.canGoBack()){
                    wv_main.goBack();
                }else{
                    finish();
                }
            }
        });
        if(TextUtils.isEmpty(Title)){
            tl_web.setVisibility(View.GONE);
        }
        tl_web.setTitle(Title);
        //创建webview
        loadUrl();
    }

    @Override
    public void initDates() {

    }

    private void loadUrl(){
        wv_main.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // On the older callback, returning false lets the WebView load every URL itself.
                return false;
            }
            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and up, URLs with this scheme prefix are handed to the system as an
                // ACTION_VIEW intent and not loaded; any other URL gets default handling.
                if (request.getUrl().toString().startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        wv_main.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);

            }

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }
            @Override
            public void onHideCustomView() {
            }
        });

        WebSettings webSettings = wv_main.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Database and geolocation storage use app-private directories from getDir.
        webSettings.setDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
        // The CookieSyncManager instance must be created before getInstance is called on it.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        wv_main.loadUrl(Url);
        wv_main.requestFocus();
    }

    @Override
    public void initFillView() {

    }
}

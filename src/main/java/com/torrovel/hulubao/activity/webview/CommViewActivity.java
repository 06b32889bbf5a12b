/*
 * Shows a web page in a WebView under a title bar. The title and URL come from the intent extras
 * "extra_title" and "extra_url", and saved instance state supplies them when either extra is
 * empty. onCreate sets the title and wires the title-bar back button. initWebView then sets up
 * storage, cache and the user agent, attaches the download, chrome and page clients, exposes a
 * JsInterface to scripts as "hulubaoJSIN", and loads the URL. Back presses move through web
 * history before they close the activity.
 */
package com.torrovel.hulubao.activity.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.TitleLayout;

public class CommViewActivity extends FragmentActivity {

    private String title; // 标题
    private String url; // url地址
    private JsInterface jsInterface; // JS接口定义

    // 控件
    private TitleLayout titleLayout;
    private WebView webView; // webview

    @Override
    public void onBackPressed() {
        // The title-bar back button also comes here, so both back paths leave the activity only
        // when the page has no history left.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_view);
        this.title = getIntent().getStringExtra("extra_title");
        this.url = getIntent().getStringExtra("extra_url");
        // If either value is missing, both are restored from saved state. On a fresh launch
        // savedInstanceState is null and the values stay empty.
        if (TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.url)) {
            if (savedInstanceState != null) {
                this.title = savedInstanceState.getString("extra_title");
                this.url = savedInstanceState.getString("extra_url");
            }
        }
        this.titleLayout = (TitleLayout) this.findViewById(R.id.title_layout);
        // With no title, the layout keeps its default centre text.
        if (!TextUtils.isEmpty(this.title)) this.titleLayout.setCenterText(this.title);
        this.titleLayout.setOnTitleClickListener(new BackButtonListener(this));
        // webview
        this.webView = (WebView) this.findViewById(R.id.web_view);
        // This must run after webView is assigned, because initWebView reads the field.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving under the same keys as the intent extras lets onCreate read both sources the same
        // way.
        outState.putString("extra_title", this.title);
        outState.putString("extra_url", this.url);
    }

    @SuppressLint({"InlinedApi", "SetJavaScriptEnabled"})
    private void initWebView() {
        final WebView webView = this.webView;
        // A scale of 0 leaves the initial zoom to the WebView's default.
        webView.setInitialScale(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch();
        // 获取设置对象
        final WebSettings webSettings = webView.getSettings();
        // 设置js允许
        webSettings.setJavaScriptEnabled(true);
        // 设置js是否支持开启窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 允许使用数据库
        webSettings.setDatabaseEnabled(true);
        // Web database and app-cache files go to private app directories named "database" and
        // "cache".
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        //允许使用DOM存储
        webSettings.setDomStorageEnabled(true);
        //允许使用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String ua = webSettings.getUserAgentString();
        // Pages receive the stock user agent followed by " Hulubao-Android/" and the version name
        // from CommonUtil.getVersionName.
        ua = ua + " Hulubao-Android/" + CommonUtil.getVersionName(this);
        webSettings.setUserAgentString(ua);
        // 设置分享下载
        webView.setDownloadListener(new DownloadStartListener(this));
        // 设置自定chrome
        webView.setWebChromeClient(new CommChromeClient(this));
        // 设置自定WebViewClient
        webView.setWebViewClient(new CommWebViewClient(this));
        // 设置js接口
        this.jsInterface = new JsInterface(this, webView);
        // 注入js
        webView.addJavascriptInterface(this.jsInterface, "hulubaoJSIN");
        // 加载地址
        webView.loadUrl(this.url);
    }
}

/*
 * Builds one in-app browser screen: initView reads the extras, sets up the title bar and the
 * WebView's settings and clients, then loads the address. Navigation stays inside this WebView
 * through the WebViewClient, the WebChromeClient may replace the title, and the lifecycle
 * overrides pass resume, pause and destroy on to the WebView so it stops working along with the
 * screen.
 */
package com.melbenex.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melbenex.R;
import com.melbenex.utils.LogUtil;
import com.melbenex.widget.MyAppTitle;

/**
 * A web page in the app: shows the "url" extra under the "title" extra (the page's own title
 * when that is empty), as CommonTools.openWebView passes them. Links stay inside; Back goes back
 * in the page history first.
 */
public class MWeb extends BaseActivity {

    private WebView mWebView;
    private MyAppTitle mTitle;
    private String mUrl;
    private String mTitleText;

    @Override
    public int bindLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        // A null url stays null and a blank one stays empty; either way nothing is loaded below
        // and the page stays blank.
        mUrl = getIntent().getStringExtra("url");
        mTitleText = getIntent().getStringExtra("title");
        if (mUrl != null) {
            mUrl = mUrl.trim();
        }
        mTitle = (MyAppTitle) view.findViewById(R.id.title);
        mTitle.setBackArrowImage(false);
        mTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        // The title starts empty when no title extra came, so onReceivedTitle below can fill it
        // from the page.
        mTitle.setAppTitle(TextUtils.isEmpty(mTitleText) ? "" : mTitleText);
        mTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });

        mWebView = (WebView) view.findViewById(R.id.webview);
        WebSettings ws = mWebView.getSettings();
        ws.setSavePassword(false);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web addresses load in this same view so Back can return through them; returning
                // true stops WebView from handling the address itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                // tel:, mailto:, market:, ... go to the app that handles them
                try {
                    // Other schemes go to the system; when no app takes them, startActivity throws
                    // and the link only leaves a log line.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtil.e("MWeb", "no app for " + url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title is used only when no title extra was given, and titles starting
                // with http are skipped so an address is never shown as the heading.
                if (TextUtils.isEmpty(mTitleText) && title != null && !title.startsWith("http")) {
                    mTitle.setAppTitle(title);
                }
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Example: after the first page and two followed links, two Back presses step back to the
        // first page, and the third finds canGoBack false and closes the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is nulled, so the null
        // checks in onBackPressed, onResume and onPause skip it afterwards.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}

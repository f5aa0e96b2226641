/*
 * Shows a web page whose address arrives in the "url" intent extra, with a header chosen by
 * comparing that address against the AdressApi constants. initView reads the extra, then
 * setMyAppTitle picks the header, then setWebView adds the common query parameters and loads the
 * page. The view fields are filled by ButterKnife.bind in onCreate. Links tapped inside the page
 * stay in the same WebView, except one app scheme address that opens a video detail screen.
 */
package com.melbenex.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.ShareUtils;
import com.melbenex.widget.MyAppTitle;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 文件名:RebateActivity
 * 文件描述:返利
 */
public class RebateActivity extends BaseActivity {
    /**
     * Address from the "url" extra; setMyAppTitle compares it to the AdressApi constants and
     * setWebView loads it, so it must be read before either runs.
     */
    String url;
    @BindView(R.id.rebate_title)
    MyAppTitle rebateTitle;
    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.title_layout)
    AutoRelativeLayout title_layout;
    @BindView(R.id.activity_title)
    TextView activity_title;
    @BindView(R.id.back_layout)
    AutoRelativeLayout back_layout;
    @BindView(R.id.act_share)
    ImageView act_share;

    @Override
    public int bindLayout() {
        return R.layout.activity_rebate;
    }

    /**
     * There are two headers: the MyAppTitle bar, used for the three known addresses, and the
     * custom title_layout, hidden here at first and used for any other address, which is shown as
     * a prize detail page with its own back and share buttons.
     */
    public void setMyAppTitle() {
        rebateTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        rebateTitle.setBackArrowImage(false);

        title_layout.setVisibility(View.GONE);
        // The literal comes first in each check, so a null url falls through to the last branch.
        if (AdressApi.OFFICIAL_HTML.equals(url)) {
            rebateTitle.setAppTitle("SK-II神仙水大小红瓶面部护肤套装");
        } else if (AdressApi.REBATE_HTML.equals(url)) {
            rebateTitle.setAppTitle("返利规则");
        } else if (AdressApi.url_web.equals(url)) {
            rebateTitle.setAppTitle("");
        } else {
            // Fallback branch: hide the MyAppTitle bar and show title_layout instead, so only one
            // header is visible.
            rebateTitle.setVisibility(View.GONE);
            title_layout.setVisibility(View.VISIBLE);
            activity_title.setText("奖品详情");
            back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            act_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share data comes from the launching intent's extras "actName", "shareUrl",
                    // "imageUrl" and "videoId" (0 when absent); actName is wrapped in 【】 brackets,
                    // and the extras are read when the button is tapped.
                    ShareUtils.shareViewShow(RebateActivity.this, 1, 2, "【" + getIntent().getStringExtra("actName") + "】 ",
                            "两三分钟", getIntent().getStringExtra("shareUrl"), getIntent().getStringExtra("imageUrl"),
                            getIntent().getIntExtra("videoId", 0));
                }
            });
        }
        // These listeners are attached in every branch, including the fallback one where
        // rebateTitle has been hidden.
        rebateTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
        rebateTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // The right button opens the tabbed rebate detail screen.
                openActivity(RebateDetailActivty.class);
            }
        });
    }

    /**
     * Adds the parameters from CommonTools.getPublicParamsAD to the address: "a/b?" becomes "a/b?"
     * plus the parameters, and "a/b" becomes "a/b" plus "?" and the parameters.
     */
    public void setWebView(String url) {
        String url2;
        if (url.endsWith("?")) {
            url2 = url + CommonTools.getPublicParamsAD(this);
        } else {
            url2 = url + "?" + CommonTools.getPublicParamsAD(this);
        }
        LogUtil.e("zhqw", "RebateActivity url : " + url2);
        webview.loadUrl(url2);
        WebSettings webSettings = webview.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setBuiltInZoomControls(true); // 设置出现缩放工具
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
        // some plain http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("app://video_id".equals(url)) {
                    CommonTools.openVideoDetaisl(RebateActivity.this, 2794, "http://media.example/fzxzlist/g/25b13ebd7a5c4cddaf5e5c9cd1501e38/590.m3u8", 0, 0, -1);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public void initView(View view) {
        // The extra is read before setMyAppTitle, whose header choice depends on it.
        url = (String) getIntent().getExtras().get("url");
        setMyAppTitle();
        if (getIntent() != null) {
            setWebView(url);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

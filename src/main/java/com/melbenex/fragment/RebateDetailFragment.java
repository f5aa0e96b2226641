package com.melbenex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CommonTools;

/**
 * One tab of RebateDetailActivty (待返利 / 已返利 / 未返利): the rebate page for the "typeid"
 * argument (1 when absent), opened with the app's public parameters like the other rebate pages.
 * Links followed in the page open in the same view.
 */
public class RebateDetailFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        int typeid = getArguments() == null ? 1 : getArguments().getInt("typeid", 1);
        webView.loadUrl(AdressApi.REBATE_HTML + "?typeid=" + typeid + "&" + CommonTools.getPublicParamsAD(getActivity()));
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}

/*
 * Stand-in for ShareSDK's OnekeyShare (not served): collects the share fields; show() opens no
 * share page (no platform app or web page exists here) and reports that the user left it:
 * onCancel(platform, Platform.ACTION_SHARE) on a worker thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Only the platform field is ever read here; show ignores its context and the other fields, which
 * the real OnekeyShare uses to build its share page.
 */
public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", Boolean.TRUE);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener listener = callback;
        final Platform platform = ShareSDK.getPlatform((String) params.get("platform"));
        if (listener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, Platform.ACTION_SHARE);
            }
        }, "OnekeyShare").start();
    }
}

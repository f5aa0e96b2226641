/* Stand-in for update_app (com.vector.update_app, not served): asks the app's HttpManager for the
 * update information, has the callback parse it, and offers a newer version in a plain dialog;
 * accepting downloads the package through the HttpManager and opens it for installation. */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity mActivity;
    private final HttpManager mHttpManager;
    private final String mUpdateUrl;
    private final boolean mIsPost;
    private final Map<String, String> mParams;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.mActivity;
        mHttpManager = builder.mHttpManager;
        mUpdateUrl = builder.mUpdateUrl;
        mIsPost = builder.mIsPost;
        mParams = builder.mParams == null ? new HashMap<String, String>() : new HashMap<>(builder.mParams);
    }

    /**
     * Sends the check (GET, or POST after setPost(true)) with the builder's params. On a reply the
     * callback parses it: hasNewApp when the bean says "Yes", otherwise noNewApp. A failed request
     * or an unreadable reply also ends in noNewApp. onAfter runs before either.
     */
    public void checkNewApp(final UpdateCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        UpdateAppBean bean = null;
                        try {
                            bean = result == null ? null : callback.parseJson(result);
                        } catch (RuntimeException e) {
                            bean = null;
                        }
                        mUpdateApp = bean;
                        if (bean != null && bean.isUpdate()) {
                            callback.hasNewApp(bean, UpdateAppManager.this);
                        } else {
                            callback.noNewApp();
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        callback.noNewApp();
                    }
                });
            }
        };
        if (mIsPost) {
            mHttpManager.asyncPost(mUpdateUrl, mParams, answer);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, mParams, answer);
        }
    }

    private void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    /** Offers the version found by checkNewApp; a forced update has no "later" button. */
    public void showDialog() {
        final UpdateAppBean bean = mUpdateApp;
        if (bean == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        String version = bean.getNewVersion() == null ? "" : bean.getNewVersion();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("是否升级到" + version + "版本？")
                .setMessage(bean.getUpdateLog() == null ? "" : bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean);
                    }
                });
        if (!bean.isConstraint()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.create().show();
    }

    private void download(UpdateAppBean bean) {
        String url = bean.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mActivity, "下载地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
            fileName = "update_" + (bean.getNewVersion() == null ? "new" : bean.getNewVersion()) + ".apk";
        }
        mHttpManager.download(url, dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onBefore() {
                toast("开始下载");
            }

            @Override
            public void onResponse(final File file) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        install(file);
                    }
                });
            }

            @Override
            public void onError(String error) {
                toast("下载失败");
            }
        });
    }

    private void toast(final String text) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (RuntimeException e) {
            // no installer can take a file address here (Android 7+ refuses file: links)
            Toast.makeText(mActivity, "请到" + file.getAbsolutePath() + "安装", Toast.LENGTH_LONG).show();
        }
    }

    public static class Builder {
        private Activity mActivity;
        private HttpManager mHttpManager;
        private String mUpdateUrl;
        private boolean mIsPost;
        private Map<String, String> mParams;

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            mHttpManager = httpManager;
            return this;
        }

        public Builder setPost(boolean isPost) {
            mIsPost = isPost;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            mParams = params;
            return this;
        }

        public UpdateAppManager build() {
            if (mActivity == null || mHttpManager == null || TextUtils.isEmpty(mUpdateUrl)) {
                throw new NullPointerException("必要参数不能为空");
            }
            return new UpdateAppManager(this);
        }
    }
}

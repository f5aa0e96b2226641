package com.melbenex.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melbenex.setting.AdressApi;

/**
 * Uploads single files to OSS, at the endpoint and with the keys the server configuration put
 * in AdressApi. init() picks the bucket and rebuilds the client when the configuration changed.
 */
public class OssManager {

    private static OssManager instance;

    private OSS mOss;
    private String mBucket;
    private String mEndpoint;
    private String mKeyId;
    private String mKeySecret;

    private OssManager() {
    }

    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    public synchronized OssManager init(Context context, String bucket) {
        mBucket = bucket;
        String endpoint = AdressApi.OSS_ENDPOINT;
        if (mOss == null || !same(endpoint, mEndpoint) || !same(AdressApi.OSS_KEYID, mKeyId)
                || !same(AdressApi.OSS_KEYSECRET, mKeySecret)) {
            OSSCredentialProvider credentialProvider =
                    new OSSPlainTextAKSKCredentialProvider(AdressApi.OSS_KEYID, AdressApi.OSS_KEYSECRET);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            // For an endpoint given as an IP address the SDK sends the Host header only as told here.
            android.net.Uri uri = android.net.Uri.parse(endpoint);
            conf.setIpWithHeader(uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort());
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mOss = new OSSClient(appContext, endpoint, credentialProvider, conf);
            mEndpoint = endpoint;
            mKeyId = AdressApi.OSS_KEYID;
            mKeySecret = AdressApi.OSS_KEYSECRET;
        }
        return this;
    }

    /**
     * Puts the file at localPath into the bucket under objectKey; the callbacks run on the
     * SDK's threads.
     */
    public OSSAsyncTask upload(String objectKey, String localPath,
                               OSSProgressCallback<PutObjectRequest> progressCallback,
                               OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        PutObjectRequest put = new PutObjectRequest(mBucket, objectKey, localPath);
        put.setProgressCallback(progressCallback);
        return mOss.asyncPutObject(put, completedCallback);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

/* Stand-in for the Hyphenate IM SDK (not served): result callback of an asynchronous call. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

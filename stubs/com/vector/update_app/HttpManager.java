/* Stand-in for update_app (com.vector.update_app, not served): the network access that
 * UpdateAppManager asks for; the app supplies it (UpdateAppHttpUtil). */
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {
    /** GET url with params; the reply body or the error goes to callBack. */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /** POST params to url as a form; the reply body or the error goes to callBack. */
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** Saves url to the file fileName in the folder path. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onBefore();

        void onResponse(File file);

        void onError(String error);
    }
}

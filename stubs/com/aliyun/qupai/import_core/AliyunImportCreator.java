/* Stand-in for the Aliyun short-video SDK (not served): makes a fresh import project. */
package com.aliyun.qupai.import_core;

import android.content.Context;

public class AliyunImportCreator {

    public static AliyunIImport getImportInstance(Context context) {
        return new ImportProject();
    }
}

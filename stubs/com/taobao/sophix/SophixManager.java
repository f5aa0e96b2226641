/*
 * Stand-in for Sophix hot-fix (not served): the builder chain keeps what it is given; initialize()
 * loads nothing (no patch service exists here) and reports nothing.
 */
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private boolean enableDebug;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /** Secrets are not kept: nothing here talks to the patch service. */
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        initialized = true;
    }
}

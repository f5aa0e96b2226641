/* Stand-in for update_app (com.vector.update_app, not served): the steps of an update check. */
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server's reply into an UpdateAppBean. */
    protected abstract UpdateAppBean parseJson(String json);

    /** A newer version was found; by default the update dialog is shown. */
    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog();
    }

    /** Before the request is sent. */
    public void onBefore() {
    }

    /** After the reply (or the failure) has arrived, before it is handled. */
    public void onAfter() {
    }

    /** No newer version, or the check failed. */
    public void noNewApp() {
    }
}

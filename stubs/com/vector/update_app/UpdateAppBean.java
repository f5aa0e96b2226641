/* Stand-in for update_app (com.vector.update_app, not served): what the update check found. */
package com.vector.update_app;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** "Yes" when a newer version should be offered. */
    private String update;
    private String new_version;
    private String apk_file_url;
    private String update_log;
    private boolean constraint;

    public boolean isUpdate() {
        return "Yes".equalsIgnoreCase(update);
    }

    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public String getNewVersion() {
        return new_version;
    }

    public UpdateAppBean setNew_version(String new_version) {
        this.new_version = new_version;
        return this;
    }

    public String getApkFileUrl() {
        return apk_file_url;
    }

    public UpdateAppBean setApk_file_url(String apk_file_url) {
        this.apk_file_url = apk_file_url;
        return this;
    }

    public String getUpdateLog() {
        return update_log;
    }

    public UpdateAppBean setUpdate_log(String update_log) {
        this.update_log = update_log;
        return this;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }
}

/* Stand-in for easypermissions' 2017 API (pub.devrel.easypermissions, not served as that API): a
 * dialog that sends the user to this app's page in the system settings. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * With no title set, this stub shows the fixed English text "Permissions Required", where the
 * library reads its default title from a string resource, so that default is never translated. If
 * the host has no Activity, show returns without showing anything.
 */
public class AppSettingsDialog {
    private static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object mHost;
    private final String mRationale;
    private final String mTitle;
    private final String mPositiveButton;
    private final String mNegativeButton;
    private final DialogInterface.OnClickListener mNegativeListener;
    private final int mRequestCode;

    private AppSettingsDialog(Builder builder) {
        mHost = builder.mHost;
        mRationale = builder.mRationale;
        mTitle = builder.mTitle;
        mPositiveButton = builder.mPositiveButton;
        mNegativeButton = builder.mNegativeButton;
        mNegativeListener = builder.mNegativeListener;
        mRequestCode = builder.mRequestCode;
    }

    /**
     * Shows the dialog. Its positive button opens the app's settings page for a result with the
     * request code; the negative one runs the negative listener.
     */
    public void show() {
        final Activity activity = EasyPermissions.getActivity(mHost);
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(TextUtils.isEmpty(mTitle) ? "Permissions Required" : mTitle)
                .setMessage(mRationale)
                .setPositiveButton(TextUtils.isEmpty(mPositiveButton)
                        ? activity.getString(android.R.string.ok) : mPositiveButton,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                if (mHost instanceof Fragment) {
                                    ((Fragment) mHost).startActivityForResult(intent, mRequestCode);
                                } else if (mHost instanceof android.app.Fragment) {
                                    ((android.app.Fragment) mHost).startActivityForResult(intent, mRequestCode);
                                } else {
                                    activity.startActivityForResult(intent, mRequestCode);
                                }
                            }
                        })
                .setNegativeButton(TextUtils.isEmpty(mNegativeButton)
                        ? activity.getString(android.R.string.cancel) : mNegativeButton, mNegativeListener)
                .create()
                .show();
    }

    public static class Builder {
        private final Object mHost;
        private final String mRationale;
        private String mTitle;
        private String mPositiveButton;
        private String mNegativeButton;
        private DialogInterface.OnClickListener mNegativeListener;
        private int mRequestCode = DEFAULT_SETTINGS_REQ_CODE;

        /** host: an Activity or a Fragment. */
        public Builder(Object host, String rationale) {
            mHost = host;
            mRationale = rationale;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mPositiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener negativeListener) {
            mNegativeButton = text;
            mNegativeListener = negativeListener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}

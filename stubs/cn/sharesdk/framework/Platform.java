/*
 * Stand-in for ShareSDK (not served): a social platform. No platform client and no web
 * authorization page exist here: isClientValid() asks the package manager whether the platform's
 * app is installed (it is not, on this host), and showUser() answers on a worker thread as the SDK
 * does: onError (client missing) for platforms that need their app; for the others the web
 * authorization succeeds with a stand-in identity, kept in getDb(), and onComplete gets it. The
 * identity comes from the system properties melbenex.signin.openid, .nickname and .icon (defaults
 * "10001", "新用户", "").
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** Package name of the platform's app. */
    protected abstract String getClientPackage();

    /** Whether the platform works only through its installed app (no web authorization). */
    protected abstract boolean needsClient();

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.isValid();
    }

    public boolean isClientValid() {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void removeAccount() {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** @param disable true: never use the app (SSO) to authorize */
    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public void showUser(String account) {
        final PlatformActionListener callback = listener;
        final boolean clientMissing = needsClient() && (ssoDisabled || !isClientValid());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (clientMissing) {
                    callback.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(getName() + "ClientNotExistException"));
                } else {
                    HashMap<String, Object> user = new HashMap<String, Object>();
                    user.put("id", db.authorize(System.getProperty("melbenex.signin.openid", "10001"),
                            UUID.randomUUID().toString().replace("-", ""),
                            System.getProperty("melbenex.signin.nickname", "新用户"),
                            System.getProperty("melbenex.signin.icon", "")));
                    user.put("nickname", db.getUserName());
                    user.put("icon", db.getUserIcon());
                    callback.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        }, "ShareSDK-" + getName()).start();
    }
}

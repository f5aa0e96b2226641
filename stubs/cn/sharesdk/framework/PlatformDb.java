/* Stand-in for ShareSDK (not served): the stored authorization of a platform account (empty until authorized). */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the authorization only in memory, so each new Platform from getPlatform starts empty; the
 * real ShareSDK stores it across runs.
 */
public class PlatformDb {
    static final String KEY_USER_ID = "userID";
    static final String KEY_TOKEN = "token";
    static final String KEY_USER_NAME = "nickname";
    static final String KEY_USER_ICON = "icon";

    private final Map<String, String> values = new HashMap<String, String>();

    public String getUserId() {
        return values.get(KEY_USER_ID);
    }

    public String getToken() {
        return values.get(KEY_TOKEN);
    }

    public String getUserName() {
        return values.get(KEY_USER_NAME);
    }

    public String getUserIcon() {
        return values.get(KEY_USER_ICON);
    }

    boolean isValid() {
        String token = getToken();
        return token != null && !token.isEmpty();
    }

    /** Keeps an authorized account; returns its user id. */
    String authorize(String userId, String token, String userName, String userIcon) {
        values.put(KEY_USER_ID, userId);
        values.put(KEY_TOKEN, token);
        values.put(KEY_USER_NAME, userName);
        values.put(KEY_USER_ICON, userIcon);
        return userId;
    }

    void clear() {
        values.clear();
    }
}

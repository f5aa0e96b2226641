/* Stand-in for JPush (not served): result of setAlias (0 = set; 6003 = invalid alias). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}

/*
 * Part of the backend stand-in (stubs/backend): search, themes, templates, music, activities, participants and votes.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Themes {
    private Themes() {
    }

    static void register(BackendServer server, final Store store) {
        registerSearch(server, store);
    }

    // ---- search: videos, creators, suggestions, hot searches, friends, recommended creators ----

    private static void registerSearch(BackendServer server, final Store store) {
        server.route("coreapi/video/getVideoByKey.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String key = r.get("keyword");
                logSearch(store, "video", key);
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject v : Routes.videosBy(store, Routes.NEWEST_FIRST, null)) {
                    if (!key.trim().isEmpty() && contains(v.getString("videoname"), key)) {
                        found.add(Routes.videoRow(store, v, r.get("userid")));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("list", slice(found, r.getInt("start", 0), r.getInt("hit", Routes.PAGE_SIZE)));
                return Routes.ok(data);
            }
        });
        server.route("coreapi/auction/getAuctionByKeyword.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String key = r.get("keyword");
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject u : store.table("users")) {
                    if (!key.trim().isEmpty() && (contains(u.getString("usernick"), key) || key.equals(u.getString("usernumber")))) {
                        found.add(creatorRow(store, u, r.get("userid")));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("auctionlist", slice(found, r.getInt("start", 0), r.getInt("hit", Routes.PAGE_SIZE)));
                return Routes.ok(data);
            }
        });
        server.route("coreapi/video/option.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String text = r.get("text");
                List<String> names = new ArrayList<>();
                for (JSONObject v : Routes.videosBy(store, Routes.NEWEST_FIRST, null)) {
                    if (names.size() < r.getInt("num", 8) && contains(v.getString("videoname"), text)) {
                        names.add(v.getString("videoname"));
                    }
                }
                JSONObject list = new JSONObject();
                list.put("result", names);
                JSONObject data = new JSONObject();
                data.put("list", list);
                return Routes.ok(data);
            }
        });
        server.route("coreapi/video/hotSearch.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject data = new JSONObject();
                data.put("hotSearch", hotKeywords(store, "video", 8));
                return Routes.ok(data);
            }
        });
    }

    /** A user as the creator lists show one, with the viewer's follow state (0 none, 1 following, 2 mutual). */
    static JSONObject creatorRow(Store store, JSONObject user, String viewer) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.put("auctionid", user.getString("userid"));
        row.put("auctionname", user.getString("usernick"));
        row.put("auctionpic", user.getString("userpic"));
        row.put("signature", user.getString("signature"));
        row.put("index_name", user.getString("usernick"));
        row.put("type", 2);
        boolean follows = store.find("follows", "key", viewer + ":" + user.get("userid")) != null;
        boolean back = store.find("follows", "key", user.get("userid") + ":" + viewer) != null;
        row.put("isAttention", follows ? (back ? "2" : "1") : "0");
        return row;
    }

    /** Records a search so the hot-search lists count it. */
    static void logSearch(Store store, String kind, String keyword) {
        if (keyword.trim().isEmpty()) {
            return;
        }
        JSONObject row = new JSONObject();
        row.put("kind", kind);
        row.put("keyword", keyword.trim());
        store.insert("searches", row);
    }

    /** The most searched keywords of the kind, most often first. */
    static List<String> hotKeywords(Store store, String kind, int max) {
        final Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject row : store.findAll("searches", "kind", kind)) {
            String k = row.getString("keyword");
            counts.put(k, counts.containsKey(k) ? counts.get(k) + 1 : 1);
        }
        List<String> out = new ArrayList<>(counts.keySet());
        Collections.sort(out, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        return out.size() > max ? new ArrayList<>(out.subList(0, max)) : out;
    }

    static boolean contains(String text, String key) {
        return text != null && !key.isEmpty() && text.toLowerCase().contains(key.trim().toLowerCase());
    }

    /** Rows [start, start+count) of the list, by offset. */
    static <T> JSONArray slice(List<T> rows, int start, int count) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, start); i < rows.size() && i < start + count; i++) {
            out.add(rows.get(i));
        }
        return out;
    }
}

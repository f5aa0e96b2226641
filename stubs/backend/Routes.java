/*
 * Part of the backend stand-in (stubs/backend): the endpoints, at the paths AdressApi and HttpApi
 * build (below /app/), each answering {status, message, data} from the Store and changing it.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class Routes {
    static final int PAGE_SIZE = 8;

    private Routes() {
    }

    static JSONObject ok(Object data) {
        JSONObject out = new JSONObject();
        out.put("status", 1);
        out.put("message", "成功");
        out.put("data", data);
        return out;
    }

    static JSONObject fail(int status, String message) {
        JSONObject out = new JSONObject();
        out.put("status", status);
        out.put("message", message);
        return out;
    }

    /** The page (1-based, PAGE_SIZE rows) of the list; an out-of-range page is empty. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static void register(BackendServer server, final Store store) {
        Accounts.register(server, store);
        Feeds.register(server, store);
        Videos.register(server, store);
        Comments.register(server, store);
        Users.register(server, store);
        Themes.register(server, store);
        Creation.register(server, store);
        Wallet.register(server, store);
        Live.register(server, store);
        Links.register(server, store);
        Oss.register(server, store);
        Captcha.register(server, store);
    }

    /** A video as the feeds list it: its own fields with its author's and the viewer's flags. */
    static JSONObject videoRow(Store store, JSONObject video, String viewer) {
        JSONObject row = new JSONObject(new java.util.LinkedHashMap<String, Object>());
        row.putAll(video);
        JSONObject author = store.find("users", "userid", video.get("userid"));
        if (author != null) {
            row.put("auctionid", author.getIntValue("userid"));
            row.put("usernick", author.getString("usernick"));
            row.put("auctionname", author.getString("usernick"));
            row.put("userpic", author.getString("userpic"));
            row.put("auctionPic", author.getString("userpic"));
            row.put("signature", author.getString("signature"));
        }
        row.put("likeflag", store.find("likes", "key", viewer + ":" + video.get("videoid")) != null ? "1" : "0");
        row.put("uaflag", store.find("follows", "key", viewer + ":" + video.get("userid")) != null ? "1" : "0");
        row.put("praisecount", store.findAll("likes", "videoid", video.get("videoid")).size());
        row.put("evaluatecount", store.findAll("comments", "videoid", video.get("videoid")).size());
        return row;
    }

    static List<JSONObject> videosBy(Store store, Comparator<JSONObject> order, String flag) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : store.table("videos")) {
            if (v.getIntValue("videoisdel") == 0 && (flag == null || v.getBooleanValue(flag))) {
                out.add(v);
            }
        }
        Collections.sort(out, order);
        return out;
    }

    static final Comparator<JSONObject> NEWEST_FIRST = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Long.compare(b.getLongValue("publishdate"), a.getLongValue("publishdate"));
        }
    };

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

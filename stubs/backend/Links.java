/*
 * Part of the backend stand-in (stubs/backend): what shared links report — the install channel of
 * a user who arrived through a link (activity/generalize.json).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

final class Links {
    private Links() {
    }

    static void register(BackendServer server, final Store store) {
        server.route("coreapi/activity/generalize.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (r.get("mobilenum").isEmpty()) {
                    return Routes.fail(0, "缺少设备号");
                }
                JSONObject row = new JSONObject();
                row.put("mobilenum", r.get("mobilenum"));
                row.put("channel", r.get("channel"));
                row.put("phonenum", r.get("phonenum"));
                store.insert("installs", row);
                return Routes.ok(null);
            }
        });
    }
}

/*
 * Part of the backend stand-in (stubs/backend): the public address of a stored OSS object. The
 * SDK's signed uploads are answered by Creation, which keeps the bytes in the "oss" table; the
 * address the app builds for an object (http://<bucket>.<endpoint>/<key>) has the path
 * /app/oss/<key>, and a GET there returns the bytes.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

final class Oss {
    private Oss() {
    }

    static void register(BackendServer server, final Store store) {
        server.routePrefix("oss/", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject object = find(store, r.path.substring("oss/".length()));
                if (object == null) {
                    return Routes.fail(0, "no such object: " + r.path);
                }
                return object.get("bytes");
            }
        });
    }

    /** The stored object with the key, or null. */
    static JSONObject find(Store store, String key) {
        return store.find("oss", "key", key);
    }
}

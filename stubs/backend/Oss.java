/*
 * Part of the backend stand-in (stubs/backend): the object store that stands in for Aliyun OSS.
 * The server config gives the app the OSS endpoint http://127.0.0.1:<port>/app/oss/. For an
 * endpoint that is an IP address (or any host that is not an OSS domain) the served OSS SDK drops
 * the endpoint's path and the bucket and PUTs each object at /<object key>, so every PUT that no
 * route claims is an upload here. The
 * bytes are kept in the "oss" table (key, bytes, size; the bucket is not in the request). The public address the app builds
 * for an object (http://<bucket>.<endpoint>/<key>) has the path /app/oss/<key>: a GET there returns
 * the bytes.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

final class Oss {
    private Oss() {
    }

    static void register(BackendServer server, final Store store) {
        server.routeUnclaimedPut(new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String key = r.path.startsWith("oss/") ? r.path.substring("oss/".length()) : r.path;
                if (key.isEmpty()) {
                    return Routes.fail(0, "no object key");
                }
                store.table("oss").remove(find(store, key));
                JSONObject row = new JSONObject();
                row.put("key", key);
                row.put("bytes", r.body);
                row.put("size", r.body.length);
                store.insert("oss", row);
                return new byte[0];
            }
        });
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

/*
 * Part of the backend stand-in (stubs/backend): the object store that stands in for Aliyun OSS.
 * The server config points the app's OSS endpoint at <backend>/app/oss/; the served OSS SDK PUTs
 * each object below it. The bytes are kept in the "oss" table (bucket, key, bytes, size) and a GET
 * of the same path returns them.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

final class Oss {
    private Oss() {
    }

    static void register(BackendServer server, final Store store) {
        BackendServer.Handler objects = new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String rest = r.path.substring(r.path.indexOf("oss/") + "oss/".length());
                int slash = rest.indexOf('/');
                String bucket = slash < 0 ? rest : rest.substring(0, slash);
                String key = slash < 0 ? "" : rest.substring(slash + 1);
                JSONObject existing = find(store, bucket, key);
                if ("PUT".equals(r.method) || "POST".equals(r.method)) {
                    if (key.isEmpty()) {
                        return Routes.fail(0, "no object key");
                    }
                    store.table("oss").remove(existing);
                    JSONObject row = new JSONObject();
                    row.put("bucket", bucket);
                    row.put("key", key);
                    row.put("bytes", r.body);
                    row.put("size", r.body.length);
                    store.insert("oss", row);
                    return new byte[0];
                }
                if (existing == null) {
                    return Routes.fail(0, "no such object: " + bucket + "/" + key);
                }
                return existing.get("bytes");
            }
        };
        server.routePrefix("oss/", objects);
    }

    /** The stored object, or null. */
    static JSONObject find(Store store, String bucket, String key) {
        for (JSONObject row : store.table("oss")) {
            if (bucket.equals(row.getString("bucket")) && key.equals(row.getString("key"))) {
                return row;
            }
        }
        return null;
    }
}

/*
 * Part of the backend stand-in (stubs/backend): publishing videos, topics and themes, the
 * cloud-production (material) orders and their periods, and the OSS object store that the served
 * Aliyun OSS SDK uploads to (the server config's endPoint points at this server).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves an imitation of the app's backend over BackendServer, and every handler reads and writes
 * rows in one shared Store. A request whose Authorization header starts with "OSS " is caught by a
 * filter and answered as an object-store call. Those objects and their multipart uploads live in
 * the "oss" and "oss_uploads" tables. All other requests go to routes for publishing videos and
 * drafts, profile topics, theme search and creation, material orders with their files and ratings,
 * and the goods and pay requests for buying production periods. periods() creates a user's period
 * account on first use with the settings' free count, and creating an order without a materialid
 * spends one period from that account.
 */
final class Creation {
    private Creation() {
    }

    static void register(BackendServer server, final Store store) {
        registerOss(server, store);
        registerPublishing(server, store);
        registerThemes(server, store);
        registerMaterial(server, store);
        registerPeriods(server, store);
    }

    private static JSONObject byToken(Store store, BackendServer.Request r) {
        String token = r.get("logintoken");
        return token.isEmpty() ? null : store.find("users", "logintoken", token);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ------------------------------------------------------------------ OSS

    /**
     * The OSS SDK's signed requests ("Authorization: OSS key:signature"), at whatever path the SDK
     * builds from the endpoint (for an IP endpoint the object key alone): PutObject, the multipart
     * upload (initiate, part, complete, list, abort) and GetObject. Objects go to the table
     * "oss" (key, size, etag, bytes).
     */
    private static void registerOss(BackendServer server, final Store store) {
        server.filter(new BackendServer.RequestFilter() {
            @Override
            public Object handle(BackendServer.Request r) {
                String auth = r.headers.get("authorization");
                // Only the "OSS " prefix is checked here, and the access key and signature after
                // it are never verified, whereas Aliyun OSS rejects a request whose signature does
                // not match with a 403 SignatureDoesNotMatch error.
                if (auth == null || !auth.startsWith("OSS ")) {
                    return null;
                }
                return oss(store, r);
            }
        });
    }

    private static Object oss(Store store, BackendServer.Request r) {
        String key = r.path;
        r.replyHeaders.put("x-oss-request-id", Routes.newToken());
        if ("POST".equals(r.method) && r.params.containsKey("uploads")) {
            JSONObject upload = new JSONObject();
            upload.put("uploadId", Routes.newToken());
            upload.put("key", key);
            upload.put("parts", new TreeMap<Integer, byte[]>());
            store.insert("oss_uploads", upload);
            return xml(r, "InitiateMultipartUploadResult", "<Bucket>stand-in</Bucket><Key>" + esc(key)
                    + "</Key><UploadId>" + upload.getString("uploadId") + "</UploadId>");
        }
        if (r.params.containsKey("uploadId")) {
            JSONObject upload = store.find("oss_uploads", "uploadId", r.get("uploadId"));
            if (upload == null) {
                return ossError(r, 404, "NoSuchUpload", "The specified upload does not exist.");
            }
            @SuppressWarnings("unchecked")
            Map<Integer, byte[]> parts = (Map<Integer, byte[]>) upload.get("parts");
            if ("PUT".equals(r.method)) {
                parts.put(r.getInt("partNumber", 1), r.body);
                r.replyHeaders.put("ETag", "\"" + md5(r.body) + "\"");
                return new byte[0];
            }
            if ("POST".equals(r.method)) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                // The part list that the client sends in the CompleteMultipartUpload body is never
                // read: every stored part is joined in ascending part-number order. OSS instead
                // assembles only the listed parts and rejects a list whose part numbers or ETags
                // don't match the uploaded parts.
                for (byte[] part : parts.values()) {
                    all.write(part, 0, part.length);
                }
                // The joined object's ETag is the MD5 of all its bytes, as for a single PutObject,
                // whereas on OSS an object built by multipart upload gets an ETag that is not the
                // MD5 of its content.
                JSONObject object = putObject(store, key, all.toByteArray());
                store.table("oss_uploads").remove(upload);
                return xml(r, "CompleteMultipartUploadResult", "<Location>" + esc(key) + "</Location><Bucket>stand-in</Bucket><Key>"
                        + esc(key) + "</Key><ETag>\"" + object.getString("etag") + "\"</ETag>");
            }
            if ("DELETE".equals(r.method)) {
                store.table("oss_uploads").remove(upload);
                r.replyCode = 204;
                return new byte[0];
            }
            // IsTruncated is always false and every stored part is listed in one reply, whereas
            // OSS pages ListParts through max-parts and part-number-marker.
            StringBuilder list = new StringBuilder("<Bucket>stand-in</Bucket><Key>" + esc(key) + "</Key><UploadId>"
                    + upload.getString("uploadId") + "</UploadId><IsTruncated>false</IsTruncated>");
            for (Map.Entry<Integer, byte[]> part : parts.entrySet()) {
                list.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><ETag>\"")
                        .append(md5(part.getValue())).append("\"</ETag><Size>").append(part.getValue().length)
                        .append("</Size></Part>");
            }
            return xml(r, "ListPartsResult", list.toString());
        }
        if ("PUT".equals(r.method)) {
            JSONObject object = putObject(store, key, r.body);
            r.replyHeaders.put("ETag", "\"" + object.getString("etag") + "\"");
            return new byte[0];
        }
        // Any request without "uploads" or an uploadId that is not a PUT ends here, a DELETE of a
        // plain key included. That DELETE answers with the object's bytes and keeps the object,
        // whereas OSS DeleteObject removes the object and answers 204.
        JSONObject object = store.find("oss", "key", key);
        if (object == null) {
            return ossError(r, 404, "NoSuchKey", "The specified key does not exist.");
        }
        r.replyHeaders.put("ETag", "\"" + object.getString("etag") + "\"");
        return object.get("bytes");
    }

    private static JSONObject putObject(Store store, String key, byte[] bytes) {
        store.remove("oss", "key", key);
        JSONObject object = new JSONObject();
        object.put("key", key);
        object.put("size", bytes.length);
        object.put("etag", md5(bytes));
        object.put("bytes", bytes);
        return store.insert("oss", object);
    }

    private static byte[] xml(BackendServer.Request r, String root, String body) {
        r.replyHeaders.put("Content-Type", "application/xml");
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">" + body + "</" + root + ">")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static byte[] ossError(BackendServer.Request r, int code, String error, String message) {
        r.replyCode = code;
        return xml(r, "Error", "<Code>" + error + "</Code><Message>" + message + "</Message><RequestId>"
                + r.replyHeaders.get("x-oss-request-id") + "</RequestId>");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ videos and topics

    private static void registerPublishing(BackendServer server, final Store store) {
        // The pre-check before the uploads: a known session and a name of at least 5 characters.
        server.route("coreapi/nvideo/check.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (byToken(store, r) == null) {
                    return Routes.fail(999, "登录超时，请重新登录");
                }
                if (r.get("usersay").trim().length() < 5) {
                    return Routes.fail(0, "视频名称不能少于5个字");
                }
                if (!r.get("activityid").isEmpty() && store.find("activities", "activityid", r.get("activityid")) == null) {
                    return Routes.fail(0, "主题不存在");
                }
                return Routes.ok(new JSONObject());
            }
        });
        // Publishes (operate "0") or keeps as a draft (operate "1"); a videoid names the user's
        // draft being published or saved again.
        server.route("coreapi/nvideo/addUserVideo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = byToken(store, r);
                if (user == null) {
                    return Routes.fail(999, "登录超时，请重新登录");
                }
                if (r.get("usersay").trim().length() < 5) {
                    return Routes.fail(0, "视频名称不能少于5个字");
                }
                JSONObject draft = null;
                if (!r.get("videoid").isEmpty()) {
                    draft = store.find("videodrafts", "videoid", r.get("videoid"));
                    if (draft == null || draft.getIntValue("userid") != user.getIntValue("userid")) {
                        return Routes.fail(0, "草稿不存在");
                    }
                    store.table("videodrafts").remove(draft);
                } else if (r.get("videourl").isEmpty()) {
                    return Routes.fail(0, "视频未上传");
                }
                JSONObject video = new JSONObject(new java.util.LinkedHashMap<String, Object>());
                int id = Math.max(store.nextId("videos", "videoid"), store.nextId("videodrafts", "videoid"));
                video.put("videoid", id);
                video.put("userid", user.getIntValue("userid"));
                video.put("videoname", r.get("usersay").trim());
                video.put("videodescribe", r.get("usersay").trim());
                video.put("videopic", r.get("videopic").isEmpty() && draft != null ? draft.getString("videopic") : r.get("videopic"));
                video.put("videourl", r.get("videourl").isEmpty() && draft != null ? draft.getString("videourl") : r.get("videourl"));
                video.put("playcount", 0);
                video.put("publishdate", System.currentTimeMillis());
                video.put("time", r.get("time").isEmpty() && draft != null ? draft.getString("time") : r.get("time"));
                video.put("videotype", 0);
                video.put("videoisdel", 0);
                video.put("original", false);
                video.put("dimensionality", r.get("lat"));
                video.put("longitude", r.get("lng"));
                video.put("video_width", r.get("video_width"));
                video.put("video_high", r.get("video_high"));
                video.put("activityid", r.get("activityid"));
                video.put("subjectid", r.get("subjectid"));
                video.put("videosource", r.get("videosource"));
                String shareUrl = "https://www.videoapp.example/share/" + id;
                video.put("shareurl", shareUrl);
                store.insert("1".equals(r.get("operate")) ? "videodrafts" : "videos", video);
                JSONObject data = new JSONObject();
                data.put("shareUrl", shareUrl);
                return Routes.ok(data);
            }
        });
        // A text topic on the user's profile.
        server.route("coreapi/gambit/addGambit.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                if (r.get("content").trim().isEmpty()) {
                    return Routes.fail(0, "话题内容不能为空");
                }
                JSONObject gambit = new JSONObject();
                gambit.put("gambitid", store.nextId("gambits", "gambitid"));
                gambit.put("userid", r.getInt("userid", 0));
                gambit.put("content", r.get("content").trim());
                gambit.put("sort", r.get("sort"));
                gambit.put("createtime", System.currentTimeMillis());
                store.insert("gambits", gambit);
                JSONObject data = new JSONObject();
                data.put("flag", "1");
                JSONObject out = Routes.ok(data);
                out.put("message", "发布成功");
                return out;
            }
        });
    }

    // ------------------------------------------------------------------ themes (activities)

    private static JSONObject themeRow(Store store, JSONObject activity) {
        JSONObject row = new JSONObject(new java.util.LinkedHashMap<String, Object>());
        row.put("activityid", activity.getIntValue("activityid"));
        row.put("activityname", activity.getString("activityname"));
        row.put("activitydescribe", activity.getString("activitydescribe") == null ? "" : activity.getString("activitydescribe"));
        row.put("activitytype", activity.getString("activitytype"));
        row.put("videopic", activity.getString("videopic") == null ? "" : activity.getString("videopic"));
        row.put("activitytext", store.findAll("videos", "activityid", activity.get("activityid")).size() + "人参与");
        row.put("flag", "1");
        return row;
    }

    private static List<JSONObject> themes(Store store, String keyword) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject activity : store.table("activities")) {
            if (keyword == null || String.valueOf(activity.getString("activityname")).contains(keyword)) {
                out.add(themeRow(store, activity));
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static void registerThemes(BackendServer server, final Store store) {
        // the list of themes is served by Themes (activity/list.json)
        // The themes whose name holds the keyword; when none bears the keyword as its name, the
        // first row offers to start it (flag "0").
        server.route("activity/search.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String keyword = r.get("keyword").trim();
                if (keyword.isEmpty()) {
                    return Routes.fail(0, "请输入搜索的关键词");
                }
                List<JSONObject> rows = themes(store, keyword);
                int page = r.getInt("currentPage", 1);
                if (page <= 1 && store.find("activities", "activityname", keyword) == null) {
                    JSONObject offer = new JSONObject(new java.util.LinkedHashMap<String, Object>());
                    offer.put("activityid", 0);
                    offer.put("activityname", keyword);
                    offer.put("activitydescribe", "");
                    offer.put("activitytype", r.get("activitytype"));
                    offer.put("videopic", "");
                    offer.put("activitytext", "");
                    offer.put("flag", "0");
                    rows.add(0, offer);
                }
                JSONObject data = new JSONObject();
                data.put("list", Routes.page(rows, page, r.getInt("pageSize", 10)));
                return Routes.ok(data);
            }
        });
        server.route("activity/add.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String name = r.get("activityname").trim();
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                if (name.isEmpty()) {
                    return Routes.fail(0, "主题名称不能为空");
                }
                if (store.find("activities", "activityname", name) != null) {
                    return Routes.fail(0, "主题已存在");
                }
                JSONObject activity = new JSONObject(new java.util.LinkedHashMap<String, Object>());
                activity.put("activityid", store.nextId("activities", "activityid"));
                activity.put("activityname", name);
                activity.put("activitydescribe", r.get("activitydescribe"));
                activity.put("activitytype", r.get("activitytype").isEmpty() ? "1" : r.get("activitytype"));
                activity.put("userid", r.getInt("userid", 0));
                activity.put("videopic", "");
                activity.put("createdate", System.currentTimeMillis());
                store.insert("activities", activity);
                JSONObject data = new JSONObject();
                data.put("activityid", activity.getIntValue("activityid"));
                data.put("activityname", name);
                return Routes.ok(data);
            }
        });
    }

    // ------------------------------------------------------------------ material orders

    /** The user's production periods: rechargeFlag "0" (never bought: the free trial) and editsum. */
    static JSONObject periods(Store store, String userid) {
        JSONObject account = store.find("material_accounts", "userid", userid);
        if (account == null) {
            account = new JSONObject();
            account.put("userid", Integer.parseInt(userid));
            account.put("rechargeFlag", "0");
            account.put("editsum", store.settings().getIntValue("materialFreePeriods"));
            store.insert("material_accounts", account);
        }
        return account;
    }

    private static JSONObject ownOrder(Store store, BackendServer.Request r) {
        JSONObject order = store.find("materials", "materialid", r.get("materialid"));
        if (order == null || !String.valueOf(order.get("userid")).equals(r.get("userid"))) {
            return null;
        }
        return order;
    }

    /** The file entries of fileJson (the app's list text: [{"filename":..,"fileurl":..,..}, ...]). */
    private static JSONArray fileEntries(String fileJson) {
        if (fileJson == null || fileJson.trim().isEmpty() || "[]".equals(fileJson.trim())) {
            return new JSONArray();
        }
        return JSON.parseArray(fileJson);
    }

    private static void addFiles(Store store, JSONObject order, JSONArray entries) {
        for (int i = 0; i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            JSONObject file = new JSONObject(new java.util.LinkedHashMap<String, Object>());
            file.put("materialfileid", store.nextId("materialfiles", "materialfileid"));
            file.put("materialid", order.getIntValue("materialid"));
            file.put("filename", entry.getString("filename"));
            file.put("fileurl", entry.getString("fileurl"));
            file.put("filesize", entry.getString("filesize"));
            String time = entry.getString("time");
            file.put("time", time == null || "null".equals(time) ? "" : time);
            // "1" a picture, "2" a video (one with a length)
            file.put("filetype", file.getString("time").isEmpty() ? "1" : "2");
            file.put("coverurl", file.getString("time").isEmpty() ? entry.getString("fileurl") : "");
            file.put("updatetime", now());
            store.insert("materialfiles", file);
        }
        order.put("updatetime", now());
    }

    private static void registerMaterial(final BackendServer server, final Store store) {
        server.route("material/info/list.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject order : store.findAll("materials", "userid", r.get("userid"))) {
                    JSONObject row = new JSONObject(new java.util.LinkedHashMap<String, Object>());
                    row.put("materialid", order.getIntValue("materialid"));
                    row.put("title", order.getString("title"));
                    row.put("coverurl", order.getString("coverurl"));
                    row.put("materialCount", String.valueOf(store.findAll("materialfiles", "materialid", order.get("materialid")).size()));
                    row.put("createtime", order.getString("createtime"));
                    row.put("status1", order.getString("status"));
                    rows.add(row);
                }
                Collections.reverse(rows);
                JSONObject account = periods(store, r.get("userid"));
                JSONObject data = new JSONObject();
                data.put("list", Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", Routes.PAGE_SIZE)));
                data.put("rechargeFlag", account.getString("rechargeFlag"));
                data.put("editsum", account.getString("editsum"));
                return Routes.ok(data);
            }
        });
        // The gate before picking files for a new order: the user must have a period left.
        server.route("material/info/ready.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                if (periods(store, r.get("userid")).getIntValue("editsum") <= 0) {
                    return Routes.fail(0, "您的制作期数已用完，请先购买制作期数");
                }
                return Routes.ok(null);
            }
        });
        server.route("material/info/details.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject order = ownOrder(store, r);
                if (order == null) {
                    return Routes.fail(0, "订单不存在");
                }
                JSONObject data = new JSONObject(new java.util.LinkedHashMap<String, Object>());
                data.put("status", order.getString("status"));
                data.put("title", order.getString("title"));
                data.put("requirement", order.getString("requirement"));
                data.put("updatetime", order.getString("updatetime"));
                data.put("remark", order.getString("remark") == null ? "" : order.getString("remark"));
                data.put("evaluateStatus", store.find("materialevaluates", "materialid", order.get("materialid")) == null ? "0" : "1");
                data.put("materialList", store.findAll("materialfiles", "materialid", order.get("materialid")));
                List<JSONObject> products = new ArrayList<>();
                for (JSONObject product : store.findAll("materialproducts", "materialid", order.get("materialid"))) {
                    // a product file of this server is answered with its full address
                    JSONObject row = new JSONObject(new java.util.LinkedHashMap<String, Object>(product));
                    row.put("fileurl", Themes.fileAddress(server, row.getString("fileurl")));
                    products.add(row);
                }
                data.put("productList", products);
                return Routes.ok(data);
            }
        });
        // A new order (one period spent), or, with a materialid, the title and requirement of an
        // order the cover screen started. fileJson files are added to it.
        server.route("material/info/create.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                String title = r.get("title").trim();
                if (title.isEmpty()) {
                    return Routes.fail(0, "请输入栏目名称");
                }
                JSONObject order;
                if (!r.get("materialid").isEmpty()) {
                    order = ownOrder(store, r);
                    if (order == null) {
                        return Routes.fail(0, "订单不存在");
                    }
                } else {
                    JSONObject account = periods(store, r.get("userid"));
                    if (account.getIntValue("editsum") <= 0) {
                        return Routes.fail(0, "您的制作期数已用完，请先购买制作期数");
                    }
                    account.put("editsum", account.getIntValue("editsum") - 1);
                    order = new JSONObject(new java.util.LinkedHashMap<String, Object>());
                    order.put("materialid", store.nextId("materials", "materialid"));
                    order.put("userid", r.getInt("userid", 0));
                    order.put("status", "1");
                    order.put("createtime", now());
                    order.put("coverurl", "");
                    store.insert("materials", order);
                }
                order.put("title", title);
                order.put("requirement", r.get("requirement"));
                JSONArray files = fileEntries(r.get("fileJson"));
                if (files.size() > 0 && order.getString("coverurl").isEmpty()) {
                    order.put("coverurl", files.getJSONObject(0).getString("fileurl"));
                }
                addFiles(store, order, files);
                JSONObject data = new JSONObject();
                data.put("materialid", String.valueOf(order.getIntValue("materialid")));
                data.put("title", title);
                return Routes.ok(data);
            }
        });
        // The files uploaded to OSS for the order.
        server.route("material/info/upload.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject order = ownOrder(store, r);
                if (order == null) {
                    return Routes.fail(0, "订单不存在");
                }
                JSONArray files = fileEntries(r.get("fileJson"));
                if (files.isEmpty()) {
                    return Routes.fail(0, "您还没有上传任何素材");
                }
                addFiles(store, order, files);
                return Routes.ok(null);
            }
        });
        // While the order may still change (status 1 or 3): renames (editJson) and new files.
        server.route("material/info/edit.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject order = ownOrder(store, r);
                if (order == null) {
                    return Routes.fail(0, "订单不存在");
                }
                if (!"1".equals(order.getString("status")) && !"3".equals(order.getString("status"))) {
                    return Routes.fail(0, "制作中的订单不能修改");
                }
                if (!r.get("title").trim().isEmpty()) {
                    order.put("title", r.get("title").trim());
                }
                order.put("requirement", r.get("requirement"));
                JSONArray renames = fileEntries(r.get("editJson"));
                for (int i = 0; i < renames.size(); i++) {
                    JSONObject rename = renames.getJSONObject(i);
                    JSONObject file = store.find("materialfiles", "materialfileid", rename.getString("materialfileid"));
                    if (file != null && file.getIntValue("materialid") == order.getIntValue("materialid")) {
                        file.put("filename", rename.getString("filename"));
                    }
                }
                addFiles(store, order, fileEntries(r.get("fileJson")));
                if ("3".equals(order.getString("status"))) {
                    order.put("status", "1");
                }
                return Routes.ok(null);
            }
        });
        // type "1": the whole order (while it may change, or once published); type "2": the named
        // files of an order that may change.
        server.route("material/info/delete.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject order = ownOrder(store, r);
                if (order == null) {
                    return Routes.fail(0, "订单不存在");
                }
                String status = order.getString("status");
                if (!"1".equals(status) && !"3".equals(status) && !("6".equals(status) && "1".equals(r.get("type")))) {
                    return Routes.fail(0, "制作中的订单不能删除");
                }
                if ("1".equals(r.get("type"))) {
                    store.table("materials").remove(order);
                    store.table("materialfiles").removeAll(store.findAll("materialfiles", "materialid", order.get("materialid")));
                    return Routes.ok(null);
                }
                for (String id : r.get("materialfileids").split(",")) {
                    JSONObject file = store.find("materialfiles", "materialfileid", id.trim());
                    if (file != null && file.getIntValue("materialid") == order.getIntValue("materialid")) {
                        store.table("materialfiles").remove(file);
                    }
                }
                return Routes.ok(null);
            }
        });
        // A rating, once, of a finished order (status 5 or 6).
        server.route("material/evaluate/add.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject order = ownOrder(store, r);
                if (order == null) {
                    return Routes.fail(0, "订单不存在");
                }
                if (!"5".equals(order.getString("status")) && !"6".equals(order.getString("status"))) {
                    return Routes.fail(0, "制作完成后才能评价");
                }
                if (r.get("content").trim().isEmpty()) {
                    return Routes.fail(0, "请输入评价内容");
                }
                if (store.find("materialevaluates", "materialid", order.get("materialid")) != null) {
                    return Routes.fail(0, "您已评价过了");
                }
                JSONObject evaluate = new JSONObject();
                evaluate.put("materialid", order.getIntValue("materialid"));
                evaluate.put("quality", r.get("quality"));
                evaluate.put("content", r.get("content").trim());
                store.insert("materialevaluates", evaluate);
                return Routes.ok(null);
            }
        });
        server.route("material/evaluate/read.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject order = ownOrder(store, r);
                JSONObject evaluate = order == null ? null : store.find("materialevaluates", "materialid", order.get("materialid"));
                if (evaluate == null) {
                    return Routes.fail(0, "暂无评价");
                }
                JSONObject data = new JSONObject();
                data.put("content", evaluate.getString("content"));
                data.put("quality", evaluate.getString("quality"));
                return Routes.ok(data);
            }
        });
    }

    // ------------------------------------------------------------------ buying periods

    /**
     * Buying production periods: the goods, an order per pay request (priced by the server, the
     * client's payrmb only recorded), and the order query. No payment ever completes here, so an
     * order stays unpaid and the periods unchanged.
     */
    private static void registerPeriods(BackendServer server, final Store store) {
        server.route("pay/goods/editSum.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> goods = new ArrayList<>();
                for (JSONObject row : store.table("material_goods")) {
                    JSONObject item = new JSONObject(new java.util.LinkedHashMap<String, Object>());
                    item.put("goodsid", row.getString("goodsid"));
                    item.put("goodsname", row.getString("goodsname"));
                    item.put("price", row.getString("price"));
                    item.put("select", false);
                    goods.add(item);
                }
                JSONObject data = new JSONObject();
                data.put("goodslist", goods);
                return Routes.ok(data);
            }
        });
        BackendServer.Handler order = new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                JSONObject goods = store.find("material_goods", "goodsid", r.get("goodsid"));
                if (goods == null) {
                    return Routes.fail(0, "请选择充值期数");
                }
                JSONObject row = new JSONObject();
                row.put("orderno", "M" + System.currentTimeMillis() + store.table("material_orders").size());
                row.put("userid", r.getInt("userid", 0));
                row.put("goodsid", goods.getString("goodsid"));
                row.put("periods", goods.getIntValue("periods"));
                row.put("price", goods.getString("price"));
                row.put("payrmb", r.get("payrmb"));
                row.put("paid", false);
                store.insert("material_orders", row);
                JSONObject data = new JSONObject();
                data.put("orderno", row.getString("orderno"));
                if (r.path.endsWith("alipay.json")) {
                    // The orderString holds only these three fields and no signature, unlike the
                    // signed order string that the Alipay app SDK expects from a merchant server.
                    data.put("orderString", "app_id=stand-in&biz_content=" + row.getString("orderno") + "&total_amount=" + goods.getString("price"));
                } else {
                    data.put("appid", "wx-stand-in");
                    data.put("partnerid", "stand-in");
                    data.put("prepayid", "prepay" + row.getString("orderno"));
                    data.put("packageValue", "Sign=WXPay");
                    data.put("noncestr", Routes.newToken());
                    data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    // The sign is the uppercase MD5 of the order number alone, whereas WeChat Pay
                    // signs the sorted payment parameters together with the merchant key.
                    data.put("sign", md5(row.getString("orderno").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                }
                return Routes.ok(data);
            }
        };
        server.route("pay/payment/wxpay.json", order);
        server.route("pay/payment/alipay.json", order);
        // The order's state: only a paid order (none here) answers 1 and grants its periods.
        // the order query (video/pay/getOrderInfo.json) is served by Comments, for tips and periods
    }
}

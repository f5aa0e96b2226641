/*
 * Part of the backend stand-in (stubs/backend): comments and replies, @-mentions, collections (合辑), reports, tips and tip ranking.
 * Also the video page's series episodes (table "episodes", listed by video/getZongYiList.json) and
 * branching steps (table "branches", both served by Videos' video page), and the
 * short UGC video page (nvideo/userVideoInfo.json). Tips create orders that stay unpaid; the
 * ranking counts only paid tips (table "rewards", rows as Wallet reads them).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Comments {
    private Comments() {
    }

    static void register(BackendServer server, final Store store) {
        registerVideoPage(server, store);
        registerComments(server, store);
        registerCollections(server, store);
        registerTips(server, store);
    }

    // ------------------------------------------------------------------ the video page

    /** A video of the feeds, a series episode or a branching step, by id. */
    static JSONObject findVideo(Store store, Object videoid) {
        for (String table : new String[]{"videos", "episodes", "branches"}) {
            JSONObject v = store.find(table, "videoid", videoid);
            if (v != null && v.getIntValue("videoisdel") == 0) {
                return v;
            }
        }
        return null;
    }

    /** The video page's series (maxseason, number) and branching (isend, taozhuang) fields. */
    static void addSeriesAndBranches(Store store, JSONObject video, JSONObject data) {
        if (data.get("isend") == null) {
            data.put("isend", "0");
        }
        if (video.containsKey("teleplayid")) {
            List<JSONObject> all = store.findAll("episodes", "teleplayid", video.get("teleplayid"));
            data.put("maxseason", String.valueOf(all.size()));
            if (!data.containsKey("number")) {
                data.put("number", all.size());
            }
        }
        if (video.containsKey("options")) {
            JSONArray options = new JSONArray();
            for (Object o : video.getJSONArray("options")) {
                JSONObject option = new JSONObject();
                option.putAll((JSONObject) o);
                JSONObject next = store.find("branches", "videoid", option.get("videoid"));
                option.put("isend", next != null && next.containsKey("endart") ? 2 : 1);
                if (next != null && next.containsKey("endart")) {
                    option.put("endart", next.getString("endart"));
                    option.put("sharename", next.getString("sharename"));
                }
                options.add(option);
            }
            data.put("taozhuang", options);
            data.remove("options");
        }
    }

    private static void registerVideoPage(BackendServer server, final Store store) {
        server.route("coreapi/video/getZongYiList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> all = new ArrayList<>(store.findAll("episodes", "teleplayid", r.get("teleplayid")));
                if (all.isEmpty()) {
                    return Routes.fail(0, "没有这个节目");
                }
                Collections.sort(all, bySeason());
                JSONArray rows = new JSONArray();
                for (JSONObject e : Routes.page(all, r.getInt("currentPage", 1), r.getInt("pageSize", 15))) {
                    JSONObject row = new JSONObject();
                    for (String key : new String[]{"videoid", "videoname", "periods", "videopic", "videotype"}) {
                        row.put(key, e.get(key));
                    }
                    rows.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("list", rows);
                return Routes.ok(data);
            }
        });
        server.route("coreapi/nvideo/userVideoInfo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject video = findVideo(store, r.get("videoid"));
                if (video == null) {
                    return Routes.fail(0, "视频不存在或已删除");
                }
                String viewer = r.get("userid");
                JSONObject author = store.find("users", "userid", video.get("userid"));
                JSONObject vo = new JSONObject();
                vo.put("usernick", author == null ? "" : author.getString("usernick"));
                for (String key : new String[]{"videoname", "videopic", "shareurl", "playcount", "publishdate", "time", "videodescribe"}) {
                    vo.put(key, video.get(key));
                }
                vo.put("praisecount", store.findAll("likes", "videoid", video.get("videoid")).size());
                vo.put("likeFlag", store.find("likes", "key", viewer + ":" + video.get("videoid")) != null ? "1" : "0");
                vo.put("attentionFlag", store.find("follows", "key", viewer + ":" + video.get("userid")) != null ? "1" : "0");
                JSONArray comments = new JSONArray();
                for (JSONObject c : Routes.page(videoComments(store, video.getString("videoid")), r.getInt("currentPage", 1), 10)) {
                    JSONObject row = comment(store, c);
                    row.remove("sonlist");
                    comments.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("videoVo", vo);
                data.put("pushList", new JSONArray());
                data.put("evaluateList", comments);
                return Routes.ok(data);
            }
        });
    }

    private static Comparator<JSONObject> bySeason() {
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(a.getIntValue("season"), b.getIntValue("season"));
            }
        };
    }

    // ------------------------------------------------------------------ comments

    static final Comparator<JSONObject> NEWEST_FIRST = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            int byDate = Long.compare(b.getLongValue("adddate"), a.getLongValue("adddate"));
            return byDate != 0 ? byDate : Integer.compare(b.getIntValue("evaluateid"), a.getIntValue("evaluateid"));
        }
    };

    /** The top-level comments of a video (or of a topic, field "gambitid"), newest first. */
    private static List<JSONObject> topLevel(Store store, String field, String id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.findAll("comments", field, id)) {
            if (c.getIntValue("pid") == 0) {
                out.add(c);
            }
        }
        Collections.sort(out, NEWEST_FIRST);
        return out;
    }

    private static List<JSONObject> videoComments(Store store, String videoid) {
        return topLevel(store, "videoid", videoid);
    }

    /** The replies to a comment, oldest first (a thread reads down). */
    private static List<JSONObject> replies(Store store, Object evaluateid) {
        List<JSONObject> out = new ArrayList<>(store.findAll("comments", "pid", evaluateid));
        Collections.sort(out, Collections.reverseOrder(NEWEST_FIRST));
        return out;
    }

    /** A comment as the comment beans read it, its replies (up to three) in sonlist. */
    private static JSONObject comment(Store store, JSONObject c) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        JSONObject user = store.find("users", "userid", c.get("userid"));
        row.put("videoevaluateid", c.getIntValue("evaluateid"));
        row.put("evaluateContent", c.getString("content"));
        row.put("evaluateTime", c.getLongValue("adddate"));
        row.put("userid", c.getIntValue("userid"));
        row.put("usernick", user == null ? "" : user.getString("usernick"));
        row.put("userPic", user == null ? "" : user.getString("userpic"));
        row.put("signature", user == null ? "" : user.getString("signature"));
        row.put("commenttype", c.getIntValue("commenttype"));
        String replayuserid = c.getString("replayuserid");
        JSONObject replied = replayuserid == null || replayuserid.isEmpty() ? null : store.find("users", "userid", replayuserid);
        row.put("replayuserid", replayuserid == null ? "" : replayuserid);
        row.put("replayname", replied == null ? "" : replied.getString("usernick"));
        row.put("atusers", c.getString("atusers") == null ? "" : c.getString("atusers"));
        JSONArray sons = new JSONArray();
        if (c.getIntValue("pid") == 0) {
            for (JSONObject son : replies(store, c.get("evaluateid"))) {
                if (sons.size() == 3) {
                    break;
                }
                JSONObject s = comment(store, son);
                s.remove("sonlist");
                s.remove("atusers");
                sons.add(s);
            }
        }
        row.put("sonlist", sons);
        return row;
    }

    // the @-mention picker's follow list is served by Users (coreapi/attention/allUserAttention.json)
    private static void registerComments(BackendServer server, final Store store) {
        server.route("coreapi/evaluate/getNewEvaluateList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String gambit = r.get("gambitid");
                List<JSONObject> all = !gambit.isEmpty() && !"0".equals(gambit)
                        ? topLevel(store, "gambitid", gambit) : videoComments(store, r.get("videoid"));
                JSONArray rows = new JSONArray();
                for (JSONObject c : Routes.page(all, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    rows.add(comment(store, c));
                }
                JSONObject data = new JSONObject();
                data.put("evaluateCount", String.valueOf(all.size()));
                data.put("list", rows);
                return Routes.ok(data);
            }
        });
        server.route("coreapi/evaluate/getSonEvaluateList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject top = store.find("comments", "evaluateid", r.get("evaluateid"));
                if (top == null) {
                    return Routes.fail(0, "评论不存在或已删除");
                }
                JSONArray rows = new JSONArray();
                for (JSONObject son : Routes.page(replies(store, top.get("evaluateid")), r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    JSONObject s = comment(store, son);
                    s.remove("sonlist");
                    rows.add(s);
                }
                JSONObject data = new JSONObject();
                data.put("evaluateVo", comment(store, top));
                data.put("list", rows);
                return Routes.ok(data);
            }
        });
        server.route("coreapi/evaluate/insert.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "请先登录");
                }
                String content = r.get("evaluateConten");
                if (content.trim().isEmpty()) {
                    return Routes.fail(0, "评论不能为空！");
                }
                int pid = r.getInt("pid", 0);
                JSONObject parent = pid == 0 ? null : store.find("comments", "evaluateid", pid);
                if (pid != 0 && parent == null) {
                    return Routes.fail(0, "评论不存在或已删除");
                }
                JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                row.put("evaluateid", store.nextId("comments", "evaluateid"));
                if (parent != null) {
                    // a reply belongs to its thread's video or topic
                    row.put("videoid", parent.get("videoid"));
                    if (parent.containsKey("gambitid")) {
                        row.put("gambitid", parent.get("gambitid"));
                    }
                } else if (!r.get("gambitid").isEmpty() && !"0".equals(r.get("gambitid"))) {
                    row.put("gambitid", r.getInt("gambitid", 0));
                } else {
                    if (findVideo(store, r.get("videoid")) == null) {
                        return Routes.fail(0, "视频不存在或已删除");
                    }
                    row.put("videoid", r.getInt("videoid", 0));
                }
                row.put("userid", r.getInt("userid", 0));
                row.put("content", content);
                row.put("adddate", System.currentTimeMillis());
                row.put("pid", pid);
                row.put("replayuserid", r.get("replayuserid"));
                row.put("commenttype", r.getInt("commenttype", 0));
                row.put("atusers", r.get("atusers"));
                store.insert("comments", row);
                return Routes.ok(new JSONObject());
            }
        });
        server.route("coreapi/evaluate/delEvaluate.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String userid = r.get("userid");
                int removed = 0;
                for (String id : r.get("evaluates").split(",")) {
                    JSONObject c = store.find("comments", "evaluateid", id.trim());
                    if (c == null || !userid.equals(c.getString("userid"))) {
                        continue;
                    }
                    for (JSONObject son : replies(store, c.get("evaluateid"))) {
                        store.table("comments").remove(son);
                    }
                    store.table("comments").remove(c);
                    removed++;
                }
                return removed == 0 ? Routes.fail(0, "只能删除自己的评论") : Routes.ok(new JSONObject());
            }
        });
        // a report (举报): the reported video (reporttype 0) or page, the chosen kinds and the text
        server.route("coreapi/report/insertReport.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (r.get("types").isEmpty()) {
                    return Routes.fail(0, "请选择举报类型");
                }
                JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                row.put("reportid", store.nextId("reports", "reportid"));
                row.put("userid", r.get("userid"));
                row.put("videoid", r.getInt("videoid", 0));
                row.put("reporttype", r.getInt("reporttype", 0));
                row.put("types", r.get("types"));
                row.put("content", r.get("content"));
                row.put("createtime", System.currentTimeMillis());
                store.insert("reports", row);
                return Routes.ok(new JSONObject());
            }
        });
    }

    // ------------------------------------------------------------------ collections (合辑)

    private static void registerCollections(BackendServer server, final Store store) {
        // the list of collections is served by Users (coreapi/various/getVariousList.json)
        server.route("coreapi/various/addVariousVideo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject various = store.find("various", "variousid", r.get("variousid"));
                if (various == null) {
                    return Routes.fail(0, "合辑不存在");
                }
                if (findVideo(store, r.get("videoid")) == null) {
                    return Routes.fail(0, "视频不存在或已删除");
                }
                return addTo(store, various, r.getInt("videoid", 0));
            }
        });
        server.route("coreapi/various/addVarious.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("createuserid")) == null) {
                    return Routes.fail(0, "请先登录");
                }
                String name = r.get("variousname").trim();
                if (name.isEmpty()) {
                    return Routes.fail(0, "合辑名字不能为空");
                }
                for (JSONObject v : store.findAll("various", "createuserid", r.get("createuserid"))) {
                    if (name.equals(v.getString("variousname"))) {
                        return Routes.fail(0, "已有同名合辑");
                    }
                }
                JSONObject various = new JSONObject(new LinkedHashMap<String, Object>());
                various.put("variousid", store.nextId("various", "variousid"));
                various.put("variousname", name);
                various.put("createuserid", r.getInt("createuserid", 0));
                various.put("isconceal", 0);
                various.put("variouspic", "");
                various.put("updatetime", System.currentTimeMillis());
                store.insert("various", various);
                JSONObject video = r.get("videoid").isEmpty() ? null : findVideo(store, r.get("videoid"));
                if (video != null) {
                    addTo(store, various, video.getIntValue("videoid"));
                }
                JSONObject out = Routes.ok(flag("1"));
                out.put("message", "创建合辑成功");
                return out;
            }
        });
    }

    private static JSONObject flag(String flag) {
        JSONObject data = new JSONObject();
        data.put("flag", flag);
        return data;
    }

    private static JSONObject addTo(Store store, JSONObject various, int videoid) {
        for (JSONObject vv : store.findAll("variousvideos", "variousid", various.get("variousid"))) {
            if (vv.getIntValue("videoid") == videoid) {
                return Routes.fail(0, "该视频已在合辑中");
            }
        }
        JSONObject row = new JSONObject();
        row.put("variousid", various.getIntValue("variousid"));
        row.put("videoid", videoid);
        row.put("addtime", System.currentTimeMillis());
        store.insert("variousvideos", row);
        JSONObject video = findVideo(store, videoid);
        various.put("updatetime", System.currentTimeMillis());
        if (video != null) {
            various.put("variouspic", video.getString("videopic"));
        }
        JSONObject out = Routes.ok(flag("1"));
        out.put("message", "添加成功");
        return out;
    }

    // ------------------------------------------------------------------ tips and their ranking

    private static void registerTips(BackendServer server, final Store store) {
        server.route("video/pay/wechatReward.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                Object order = newOrder(store, r, "0");
                if (!(order instanceof String)) {
                    return order;
                }
                JSONObject data = new JSONObject();
                data.put("orderno", order);
                data.put("appid", "wx-stand-in");
                data.put("partnerid", "1900000109");
                data.put("prepayid", "wx" + order);
                data.put("packageValue", "Sign=WXPay");
                data.put("noncestr", Routes.newToken().substring(0, 16));
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is a random upper-cased token, not a signature computed over the other
                // payment fields with the merchant key as WeChat Pay's app payment requires. The
                // appid and partnerid are also fixed values, not those of a registered app. A real
                // WeChat SDK would therefore refuse this request.
                data.put("sign", Routes.newToken().toUpperCase(Locale.ROOT));
                return Routes.ok(data);
            }
        });
        server.route("video/pay/zfbRechargeFzb.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                Object order = newOrder(store, r, "1");
                if (!(order instanceof String)) {
                    return order;
                }
                JSONObject row = store.find("tip_orders", "orderno", order);
                JSONObject data = new JSONObject();
                data.put("orderno", order);
                // The order string carries no sign parameter, which Alipay's app payment requires.
                // The order number and amount sit as top-level parameters, whereas Alipay expects
                // them inside biz_content. The Alipay SDK cannot complete this payment.
                data.put("orderString", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + order
                        + "&total_amount=" + row.getString("payrmb") + "&subject=reward");
                return Routes.ok(data);
            }
        });
        server.route("video/pay/getOrderInfo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                // a tip's order, or a cloud-production period order (Creation)
                JSONObject order = store.find("tip_orders", "orderno", r.get("orderno"));
                if (order == null) {
                    order = store.find("material_orders", "orderno", r.get("orderno"));
                }
                if (order == null || !r.get("userid").equals(order.getString("userid"))) {
                    return Routes.fail(0, "订单不存在");
                }
                if (!order.getBooleanValue("paid")) {
                    return Routes.fail(0, "订单未支付");
                }
                return Routes.ok(new JSONObject());
            }
        });
        server.route("live/account/getRewardRankList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                final Map<String, Double> sums = new LinkedHashMap<>();
                for (JSONObject tip : store.findAll("rewards", "videoid", r.get("videoid"))) {
                    String user = tip.getString("fromuserid");
                    Double sum = sums.get(user);
                    sums.put(user, (sum == null ? 0 : sum) + tip.getDoubleValue("money"));
                }
                List<String> ranked = new ArrayList<>(sums.keySet());
                Collections.sort(ranked, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return Double.compare(sums.get(b), sums.get(a));
                    }
                });
                JSONArray rows = new JSONArray();
                int from = (Math.max(1, r.getInt("currentPage", 1)) - 1) * r.getInt("pageSize", 10);
                for (int i = from; i < ranked.size() && rows.size() < r.getInt("pageSize", 10); i++) {
                    rows.add(rankRow(store, ranked.get(i), i + 1, sums.get(ranked.get(i))));
                }
                JSONObject data = new JSONObject();
                data.put("list", rows);
                String viewer = r.get("userid");
                if (store.find("users", "userid", viewer) != null) {
                    int rank = ranked.indexOf(viewer) + 1;
                    data.put("info", rankRow(store, viewer, rank, rank == 0 ? 0 : sums.get(viewer)));
                }
                return Routes.ok(data);
            }
        });
    }

    private static JSONObject rankRow(Store store, String userid, int rownum, double money) {
        JSONObject user = store.find("users", "userid", userid);
        JSONObject row = new JSONObject();
        row.put("rownum", rownum);
        row.put("userid", Integer.parseInt(userid));
        row.put("usernick", user == null ? "" : user.getString("usernick"));
        row.put("userpic", user == null ? "" : user.getString("userpic"));
        row.put("usertype", user == null ? 1 : user.getIntValue("usertype"));
        row.put("money", String.format(Locale.US, "%.2f", money));
        return row;
    }

    /** A new unpaid tip order: its number, or the failure reply. */
    private static Object newOrder(Store store, BackendServer.Request r, String paytype) {
        if (store.find("users", "userid", r.get("userid")) == null) {
            return Routes.fail(0, "请先登录");
        }
        if (findVideo(store, r.get("videoid")) == null) {
            return Routes.fail(0, "视频不存在或已删除");
        }
        double money;
        try {
            money = Double.parseDouble(r.get("payrmb"));
        } catch (NumberFormatException e) {
            return Routes.fail(0, "金额有误");
        }
        if (!(money > 0) || money > 50000) {
            return Routes.fail(0, "金额有误");
        }
        String orderno = "R" + System.currentTimeMillis() + store.nextId("tip_orders", "id");
        JSONObject order = new JSONObject(new LinkedHashMap<String, Object>());
        order.put("id", store.nextId("tip_orders", "id"));
        order.put("orderno", orderno);
        order.put("kind", "reward");
        order.put("userid", r.get("userid"));
        order.put("videoid", r.get("videoid"));
        order.put("payrmb", String.format(Locale.US, "%.2f", money));
        order.put("paytype", paytype);
        order.put("paid", false);
        order.put("addtime", System.currentTimeMillis());
        store.insert("tip_orders", order);
        return orderno;
    }
}

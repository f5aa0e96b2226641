/*
 * Part of the backend stand-in (stubs/backend): user pages: profiles, their videos, collections, history, posts, follow lists, friends, likes, my comments.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

final class Users {
    private Users() {
    }

    static void register(BackendServer server, final Store store) {
        registerProfile(server, store);
        registerVideos(server, store);
        registerCollections(server, store);
        registerPosts(server, store);
        registerFollows(server, store);
        registerCircle(server, store);
        registerFriends(server, store);
        registerLikesAndComments(server, store);
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject data(JSONArray list) {
        JSONObject data = new JSONObject();
        data.put("list", list);
        return data;
    }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** Sorts by the long field, largest first. */
    private static void newestFirst(List<JSONObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(field), a.getLongValue(field));
            }
        });
    }

    private static JSONObject video(Store store, Object videoid) {
        return store.find("videos", "videoid", videoid);
    }

    /** The user's videos on the profile: published (not deleted) ones, pinned first, then newest. */
    private static List<JSONObject> published(Store store, String userid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : store.findAll("videos", "userid", userid)) {
            int state = v.getIntValue("videoisdel");
            if (state == 0 || state == 6) {
                out.add(v);
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int pin = Integer.compare(b.getIntValue("sortorder"), a.getIntValue("sortorder"));
                return pin != 0 ? pin : Long.compare(b.getLongValue("publishdate"), a.getLongValue("publishdate"));
            }
        });
        return out;
    }

    /** A user as the follow lists show one (AllUserAttentionBean, MinsNumBean, RelevantUserBean). */
    private static JSONObject person(Store store, JSONObject user, long since) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        String uid = user.getString("userid");
        row.put("attid", user.getIntValue("userid"));
        row.put("name", user.getString("usernick"));
        row.put("picture", user.getString("userpic"));
        row.put("describe", user.getString("signature"));
        row.put("useraccount", user.getString("usernumber"));
        row.put("videocount", published(store, uid).size());
        row.put("fanscount", store.findAll("follows", "target", uid).size());
        row.put("attentiontime", since);
        row.put("attentiontype", 1);
        row.put("chooise", false);
        return row;
    }

    private static boolean follows(Store store, Object who, Object whom) {
        return store.find("follows", "key", who + ":" + whom) != null;
    }

    // ------------------------------------------------------------------ profile

    private static void registerProfile(BackendServer server, final Store store) {
        // the profile header of userid as the viewer elseuserid sees it
        server.route("coreapi/nvideo/getMyInfo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                if (user == null) {
                    return Routes.ok(null);
                }
                String uid = user.getString("userid");
                JSONObject vo = Accounts.public_(user);
                vo.remove("usermobile");
                List<JSONObject> videos = published(store, uid);
                vo.put("videocount", videos.size());
                vo.put("attentioncount", store.findAll("follows", "userid", uid).size());
                vo.put("fanscount", store.findAll("follows", "target", uid).size());
                vo.put("isorno", follows(store, r.get("elseuserid"), uid) ? "1" : "0");
                vo.put("uaflag", vo.getString("isorno"));
                vo.put("shareurl", "https://www.videoapp.example/user/" + uid);
                int plays = 0;
                for (JSONObject v : videos) {
                    plays += v.getIntValue("playcount");
                }
                JSONObject data = new JSONObject();
                data.put("userInfoVo", vo);
                data.put("sumplaycount", String.valueOf(plays));
                return Routes.ok(data);
            }
        });
    }

    // ------------------------------------------------------------------ a user's videos

    private static void registerVideos(BackendServer server, final Store store) {
        // profile video tab: boxtype 0 published, 1 drafts (the owner's own only; a draft row is videoisdel 5)
        server.route("coreapi/nvideo/getMyVideoNew.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String uid = r.get("userid");
                List<JSONObject> rows;
                if ("1".equals(r.get("boxtype"))) {
                    if (!uid.equals(r.get("elseuserid"))) {
                        return Routes.fail(0, "只能查看自己的草稿");
                    }
                    rows = store.findAll("drafts", "userid", uid);
                    newestFirst(rows, "publishdate");
                } else {
                    rows = published(store, uid);
                }
                JSONArray list = new JSONArray();
                for (JSONObject v : Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    list.add(Routes.videoRow(store, v, r.get("elseuserid")));
                }
                return Routes.ok(data(list));
            }
        });
        // the older video grid (PtActivity, MyVideoActivity): the user's header and a page of videos
        server.route("coreapi/video/getMyVideo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                if (user == null) {
                    return Routes.fail(0, "用户不存在");
                }
                String uid = user.getString("userid");
                JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
                data.put("userid", user.getIntValue("userid"));
                data.put("usernick", user.getString("usernick"));
                data.put("userPic", user.getString("userpic"));
                data.put("signStr", user.getString("signature"));
                data.put("shareurl", "https://www.videoapp.example/user/" + uid);
                List<JSONObject> videos = published(store, uid);
                data.put("videocount", videos.size());
                data.put("fanscount", store.findAll("follows", "target", uid).size());
                data.put("attentioncount", store.findAll("follows", "userid", uid).size());
                data.put("attentionflag", follows(store, r.get("myuserid"), uid) ? "1" : "0");
                data.put("friend", store.find("friends", "key", r.get("myuserid") + ":" + uid) != null ? 1 : 0);
                JSONArray list = new JSONArray();
                for (JSONObject v : Routes.page(videos, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    JSONObject row = Routes.videoRow(store, v, r.get("myuserid"));
                    row.put("publishdate", String.valueOf(v.getLongValue("publishdate")));
                    list.add(row);
                }
                data.put("list", list);
                return Routes.ok(data);
            }
        });
        // delete the owner's videos (comma-separated ids); without a userid the ids alone decide
        server.route("coreapi/nvideo/delUserVideo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<String> ids = ids(r.get("videos"));
                if (ids.isEmpty()) {
                    return Routes.fail(0, "请选择删除的视频");
                }
                int done = 0;
                for (String id : ids) {
                    JSONObject v = video(store, id);
                    if (v != null && (r.get("userid").isEmpty() || r.get("userid").equals(v.getString("userid")))) {
                        v.put("videoisdel", 1);
                        done++;
                    }
                }
                return done == 0 ? Routes.fail(0, "删除失败") : Routes.ok(null);
            }
        });
        // pin (sort 1) or unpin (sort 0) one of the owner's videos; one pinned video at a time
        server.route("coreapi/nvideo/updateVideoSort.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject v = video(store, r.get("videoid"));
                if (v == null || !r.get("userid").equals(v.getString("userid"))) {
                    return Routes.fail(0, "只能置顶自己的视频");
                }
                int sort = r.getInt("sort", 0);
                if (sort > 0) {
                    for (JSONObject other : store.findAll("videos", "userid", r.get("userid"))) {
                        other.put("sortorder", 0);
                    }
                }
                v.put("sortorder", sort);
                JSONObject out = Routes.ok(null);
                out.put("message", sort > 0 ? "置顶成功" : "已取消置顶");
                return out;
            }
        });
        // a video's share card (its link and its author's nick), asked before the profile row's more sheet opens
        server.route("coreapi/share/shareThree.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject v = video(store, r.get("videoid"));
                if (v == null || v.getIntValue("videoisdel") == 1) {
                    return Routes.fail(0, "视频不存在");
                }
                JSONObject share = Routes.videoRow(store, v, r.get("userid"));
                JSONObject data = new JSONObject();
                data.put("url", v.getString("shareurl"));
                data.put("share", share);
                return Routes.ok(data);
            }
        });
        // watch history, newest first
        server.route("coreapi/video/getInfo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> rows = store.findAll("history", "userid", r.get("userid"));
                newestFirst(rows, "watchtime");
                JSONArray list = new JSONArray();
                for (JSONObject h : Routes.page(rows, r.getInt("currentPage", 1), 10)) {
                    JSONObject v = video(store, h.get("videoid"));
                    if (v != null) {
                        list.add(historyRow(v, h.getString("key"), h.getLongValue("watchtime")));
                    }
                }
                return Routes.ok(data(list));
            }
        });
        server.route("coreapi/video/delUserHistory.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<String> keys = ids(r.get("browinghistoryids"));
                if (keys.isEmpty()) {
                    return Routes.fail(0, "请选择");
                }
                for (String key : keys) {
                    JSONObject h = store.find("history", "key", key);
                    if (h != null && h.getString("userid").equals(r.get("userid"))) {
                        store.table("history").remove(h);
                    }
                }
                return Routes.ok(null);
            }
        });
    }

    /** A video as HistoryVideoBean lists it. */
    private static JSONObject historyRow(JSONObject v, String rowId, long time) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.put("videoid", v.getIntValue("videoid"));
        row.put("videoname", v.getString("videoname"));
        row.put("videopic", v.getString("videopic"));
        row.put("videourl", v.getString("videourl"));
        row.put("videotype", v.getIntValue("videotype"));
        row.put("publishdate", v.getLongValue("publishdate"));
        row.put("createtime", time);
        row.put("browinghistoryid", rowId);
        return row;
    }

    // ------------------------------------------------------------------ collections (合辑)

    private static void registerCollections(BackendServer server, final Store store) {
        // createuserid's collections; someone else sees only the public ones
        server.route("coreapi/various/getVariousList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String owner = r.get("createuserid");
                String viewer = r.get("userid");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject v : store.findAll("various", "createuserid", owner)) {
                    if (viewer.isEmpty() || viewer.equals(owner) || v.getIntValue("isconceal") == 0) {
                        mine.add(v);
                    }
                }
                newestFirst(mine, "updatetime");
                JSONArray rows = new JSONArray();
                for (JSONObject v : Routes.page(mine, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    JSONObject row = new JSONObject();
                    row.putAll(v);
                    int plays = 0;
                    int count = 0;
                    for (JSONObject vv : store.findAll("variousvideos", "variousid", v.get("variousid"))) {
                        JSONObject video = video(store, vv.get("videoid"));
                        if (video != null && video.getIntValue("videoisdel") == 0) {
                            plays += video.getIntValue("playcount");
                            count++;
                        }
                    }
                    row.put("videocount", count);
                    row.put("variousplaynum", plays);
                    rows.add(row);
                }
                return Routes.ok(data(rows));
            }
        });
        // one collection's videos, in the order they were added (newest first)
        server.route("coreapi/various/getVariousVideoList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject various = store.find("various", "variousid", r.get("variousid"));
                if (various == null) {
                    return Routes.fail(0, "合辑不存在");
                }
                List<JSONObject> entries = store.findAll("variousvideos", "variousid", r.get("variousid"));
                newestFirst(entries, "addtime");
                List<JSONObject> live = new ArrayList<>();
                for (JSONObject e : entries) {
                    JSONObject v = video(store, e.get("videoid"));
                    if (v != null && v.getIntValue("videoisdel") == 0) {
                        live.add(historyRow(v, v.getString("videoid"), e.getLongValue("addtime")));
                    }
                }
                JSONArray list = new JSONArray();
                list.addAll(Routes.page(live, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
                return Routes.ok(data(list));
            }
        });
        server.route("coreapi/various/delVarious.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<String> ids = ids(r.get("variousids"));
                if (ids.isEmpty()) {
                    return Routes.fail(0, "请选择");
                }
                for (String id : ids) {
                    JSONObject v = store.find("various", "variousid", id);
                    if (v != null && v.getString("createuserid").equals(r.get("userid"))) {
                        store.table("various").remove(v);
                        store.table("variousvideos").removeAll(store.findAll("variousvideos", "variousid", id));
                    }
                }
                return Routes.ok(null);
            }
        });
        server.route("coreapi/various/delVariousVideo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject various = store.find("various", "variousid", r.get("variousid"));
                if (various == null || !various.getString("createuserid").equals(r.get("userid"))) {
                    return Routes.fail(0, "只能管理自己的合辑");
                }
                List<String> ids = ids(r.get("videoids"));
                if (ids.isEmpty()) {
                    return Routes.fail(0, "请选择");
                }
                for (JSONObject e : store.findAll("variousvideos", "variousid", r.get("variousid"))) {
                    if (ids.contains(e.getString("videoid"))) {
                        store.table("variousvideos").remove(e);
                    }
                }
                various.put("updatetime", System.currentTimeMillis());
                return Routes.ok(null);
            }
        });
        // toggles the collection between public (0) and hidden (1)
        server.route("coreapi/various/updateIsConceal.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject various = store.find("various", "variousid", r.get("variousid"));
                if (various == null || !various.getString("createuserid").equals(r.get("userid"))) {
                    return Routes.fail(0, "只能管理自己的合辑");
                }
                various.put("isconceal", various.getIntValue("isconceal") == 0 ? 1 : 0);
                JSONObject data = new JSONObject();
                data.put("isconceal", various.getIntValue("isconceal"));
                return Routes.ok(data);
            }
        });
    }

    // ------------------------------------------------------------------ posts (话题)

    /** A topic's comments and replies (table "comments", field gambitid), newest first, as a topic row lists them. */
    private static JSONArray topicComments(Store store, JSONObject gambit) {
        List<JSONObject> said = store.findAll("comments", "gambitid", gambit.get("gambitid"));
        Collections.sort(said, Comments.NEWEST_FIRST);
        JSONArray out = new JSONArray();
        for (JSONObject c : said) {
            JSONObject user = store.find("users", "userid", c.get("userid"));
            String replayuserid = c.getString("replayuserid");
            JSONObject replied = replayuserid == null || replayuserid.isEmpty() ? null : store.find("users", "userid", replayuserid);
            JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
            row.put("videoevaluateid", c.getLongValue("evaluateid"));
            row.put("gambitid", c.getLongValue("gambitid"));
            row.put("userid", c.getLongValue("userid"));
            row.put("usernick", user == null ? "" : user.getString("usernick"));
            row.put("replayusernick", replied == null ? "" : replied.getString("usernick"));
            row.put("evaluatecontent", c.getString("content"));
            out.add(row);
        }
        return out;
    }

    private static void registerPosts(BackendServer server, final Store store) {
        server.route("coreapi/gambit/getGambitList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> posts = store.findAll("gambits", "userid", r.get("userid"));
                Collections.sort(posts, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        int pin = Integer.compare(b.getIntValue("sort"), a.getIntValue("sort"));
                        return pin != 0 ? pin : Long.compare(b.getLongValue("createtime"), a.getLongValue("createtime"));
                    }
                });
                JSONObject user = store.find("users", "userid", r.get("userid"));
                JSONArray list = new JSONArray();
                for (JSONObject g : Routes.page(posts, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                    row.put("gambitid", g.getLongValue("gambitid"));
                    row.put("userid", g.getLongValue("userid"));
                    row.put("content", g.getString("content"));
                    row.put("addtime", g.getLongValue("createtime"));
                    row.put("sort", g.getIntValue("sort"));
                    row.put("usernick", user == null ? "" : user.getString("usernick"));
                    row.put("userpic", user == null ? "" : user.getString("userpic"));
                    row.put("usertype", user == null ? "" : user.getString("usertype"));
                    JSONObject v = g.containsKey("videoid") ? video(store, g.get("videoid")) : null;
                    row.put("gambittype", v == null ? 1 : 0);
                    row.put("videoid", v == null ? 0 : v.getLongValue("videoid"));
                    if (v != null) {
                        row.put("videourl", v.getString("videourl"));
                        row.put("gambitpic", v.getString("videopic"));
                        row.put("videotype", v.getIntValue("videotype"));
                        row.put("videoisdel", v.getIntValue("videoisdel"));
                    }
                    JSONArray said = topicComments(store, g);
                    row.put("evaluatecount", said.size());
                    row.put("evaluatelist", said);
                    list.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("GambitList", list);
                return Routes.ok(data);
            }
        });
        // pin (sort 1) one of the user's posts; the others lose their pin
        server.route("coreapi/gambit/updateSort.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject post = store.find("gambits", "gambitid", r.get("gambitid"));
                if (post == null || !post.getString("userid").equals(r.get("userid"))) {
                    return Routes.fail(0, "只能置顶自己的话题");
                }
                for (JSONObject other : store.findAll("gambits", "userid", r.get("userid"))) {
                    other.put("sort", 0);
                }
                post.put("sort", r.getInt("sort", 0));
                JSONObject out = Routes.ok(null);
                out.put("message", "置顶成功");
                return out;
            }
        });
        server.route("coreapi/gambit/delGambit.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                int done = 0;
                for (String id : ids(r.get("gambitids"))) {
                    JSONObject post = store.find("gambits", "gambitid", id);
                    if (post != null && post.getString("userid").equals(r.get("userid"))) {
                        store.table("gambits").remove(post);
                        done++;
                    }
                }
                if (done == 0) {
                    return Routes.fail(0, "只能删除自己的话题");
                }
                JSONObject out = Routes.ok(null);
                out.put("message", "删除成功");
                return out;
            }
        });
    }

    // ------------------------------------------------------------------ follow lists

    private static void registerFollows(BackendServer server, final Store store) {
        // the users userid follows, latest first (all of them without currentPage)
        server.route("coreapi/attention/allUserAttention.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> follows = store.findAll("follows", "userid", r.get("userid"));
                newestFirst(follows, "time");
                JSONArray rows = new JSONArray();
                for (JSONObject f : r.get("currentPage").isEmpty() ? follows
                        : Routes.page(follows, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    JSONObject user = store.find("users", "userid", f.get("target"));
                    if (user != null) {
                        rows.add(person(store, user, f.getLongValue("time")));
                    }
                }
                return Routes.ok(data(rows));
            }
        });
        // the fans of topicid
        server.route("coreapi/minute/auctionMedia/selectuserFans.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> fans = store.findAll("follows", "target", r.get("topicid"));
                newestFirst(fans, "time");
                JSONArray rows = new JSONArray();
                for (JSONObject f : Routes.page(fans, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    JSONObject user = store.find("users", "userid", f.get("userid"));
                    if (user != null) {
                        rows.add(person(store, user, f.getLongValue("time")));
                    }
                }
                return Routes.ok(data(rows));
            }
        });
        // authors related to userid: the others that userid's fans also follow, then the rest by fans
        server.route("coreapi/auction/getRelevanceUser.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                final String uid = r.get("userid");
                final List<String> fans = new ArrayList<>();
                for (JSONObject f : store.findAll("follows", "target", uid)) {
                    fans.add(f.getString("userid"));
                }
                List<JSONObject> others = new ArrayList<>();
                for (JSONObject u : store.table("users")) {
                    if (!u.getString("userid").equals(uid)) {
                        others.add(u);
                    }
                }
                final Store s = store;
                Collections.sort(others, new Comparator<JSONObject>() {
                    private int shared(JSONObject u) {
                        int n = 0;
                        for (String fan : fans) {
                            n += follows(s, fan, u.get("userid")) ? 1 : 0;
                        }
                        return n;
                    }

                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        int c = Integer.compare(shared(b), shared(a));
                        if (c == 0) {
                            c = Integer.compare(s.findAll("follows", "target", b.get("userid")).size(),
                                    s.findAll("follows", "target", a.get("userid")).size());
                        }
                        return c != 0 ? c : Integer.compare(a.getIntValue("userid"), b.getIntValue("userid"));
                    }
                });
                JSONArray rows = new JSONArray();
                for (JSONObject u : Routes.page(others, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    rows.add(person(store, u, 0));
                }
                return Routes.ok(data(rows));
            }
        });
        // the videos of the users userid follows, newest first
        server.route("coreapi/attention/userAttention.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String uid = r.get("userid");
                List<JSONObject> videos = new ArrayList<>();
                for (JSONObject v : Routes.videosBy(store, Routes.NEWEST_FIRST, null)) {
                    if (follows(store, uid, v.get("userid"))) {
                        videos.add(v);
                    }
                }
                int page = r.getInt("currentPage", 1);
                JSONArray rows = new JSONArray();
                for (JSONObject v : Routes.page(videos, page, r.getInt("pageSize", Routes.PAGE_SIZE))) {
                    rows.add(Routes.videoRow(store, v, uid));
                }
                JSONObject data = data(rows);
                data.put("pagesize", String.valueOf(page));
                data.put("advertisementID", 0);
                return Routes.ok(data);
            }
        });
    }

    /** One event of the circle feed: actor (userid) did type to the video at time. */
    private static JSONObject circleRow(Store store, JSONObject v, Object actor, int type, long time, String comment) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        JSONObject user = store.find("users", "userid", actor);
        JSONObject author = store.find("users", "userid", v.get("userid"));
        row.put("type", type);
        row.put("circledate", time);
        row.put("userid", user == null ? 0 : user.getIntValue("userid"));
        row.put("usernick", user == null ? "" : user.getString("usernick"));
        row.put("userpic", user == null ? "" : user.getString("userpic"));
        row.put("evaluatecontent", comment);
        row.put("videoid", v.getIntValue("videoid"));
        row.put("videoname", v.getString("videoname"));
        row.put("videopic", v.getString("videopic"));
        row.put("videourl", v.getString("videourl"));
        row.put("videotype", v.getIntValue("videotype"));
        row.put("playcount", v.getIntValue("playcount"));
        row.put("time", v.getString("time"));
        row.put("publishdate", v.getLongValue("publishdate"));
        row.put("auctionname", author == null ? "" : author.getString("usernick"));
        row.put("auctionpic", author == null ? "" : author.getString("userpic"));
        return row;
    }

    private static void registerCircle(BackendServer server, final Store store) {
        // 动态: what the users userid follows published (0), commented (1), liked (2) and collected (3), latest first
        server.route("coreapi/circle/getCircleList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<String> followed = new ArrayList<>();
                for (JSONObject f : store.findAll("follows", "userid", r.get("userid"))) {
                    followed.add(f.getString("target"));
                }
                List<JSONObject> events = new ArrayList<>();
                for (JSONObject v : Routes.videosBy(store, Routes.NEWEST_FIRST, null)) {
                    if (followed.contains(v.getString("userid"))) {
                        events.add(circleRow(store, v, v.get("userid"), 0, v.getLongValue("publishdate"), ""));
                    }
                }
                for (JSONObject c : store.table("comments")) {
                    JSONObject v = video(store, c.get("videoid"));
                    if (followed.contains(c.getString("userid")) && v != null && v.getIntValue("videoisdel") == 0) {
                        events.add(circleRow(store, v, c.get("userid"), 1, c.getLongValue("adddate"), c.getString("content")));
                    }
                }
                for (JSONObject like : store.table("likes")) {
                    JSONObject v = video(store, like.get("videoid"));
                    if (followed.contains(like.getString("userid")) && v != null && v.getIntValue("videoisdel") == 0) {
                        long time = like.containsKey("time") ? like.getLongValue("time") : v.getLongValue("publishdate");
                        events.add(circleRow(store, v, like.get("userid"), 2, time, ""));
                    }
                }
                for (JSONObject entry : store.table("variousvideos")) {
                    JSONObject various = store.find("various", "variousid", entry.get("variousid"));
                    JSONObject v = video(store, entry.get("videoid"));
                    if (various != null && various.getIntValue("isconceal") == 0 && followed.contains(various.getString("createuserid"))
                            && v != null && v.getIntValue("videoisdel") == 0) {
                        events.add(circleRow(store, v, various.get("createuserid"), 3, entry.getLongValue("addtime"), ""));
                    }
                }
                newestFirst(events, "circledate");
                JSONArray list = new JSONArray();
                list.addAll(Routes.page(events, r.getInt("ispage", 1), Routes.PAGE_SIZE));
                return Routes.ok(data(list));
            }
        });
    }

    // ------------------------------------------------------------------ friends

    private static JSONObject friendRow(Store store, JSONObject request, String shownUser) {
        JSONObject user = store.find("users", "userid", shownUser);
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.put("logid", request.getString("logid"));
        row.put("senduserid", request.getString("senduserid"));
        row.put("reuserid", request.getString("reuserid"));
        row.put("userid", shownUser);
        row.put("status", request.getIntValue("status"));
        row.put("usernick", user == null ? "" : user.getString("usernick"));
        row.put("userpic", user == null ? "" : user.getString("userpic"));
        JSONArray context = new JSONArray();
        JSONObject said = new JSONObject();
        said.put("context", request.getString("context"));
        context.add(said);
        row.put("context", context);
        return row;
    }

    private static void registerFriends(BackendServer server, final Store store) {
        server.route("coreapi/friend/sendByRequst.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String from = r.get("sendUserId");
                String to = r.get("reUserId");
                if (store.find("users", "userid", from) == null || store.find("users", "userid", to) == null || from.equals(to)) {
                    return Routes.fail(0, "无法添加该好友");
                }
                if (store.find("friends", "key", from + ":" + to) != null) {
                    return Routes.fail(0, "你们已经是好友了");
                }
                for (JSONObject q : store.findAll("friendrequests", "senduserid", from)) {
                    if (q.getString("reuserid").equals(to) && q.getIntValue("status") == 0) {
                        return Routes.fail(0, "已发送过好友申请");
                    }
                }
                JSONObject q = new JSONObject(new LinkedHashMap<String, Object>());
                q.put("logid", String.valueOf(store.nextId("friendrequests", "logid")));
                q.put("senduserid", from);
                q.put("reuserid", to);
                q.put("context", r.get("context"));
                q.put("status", 0);
                q.put("time", System.currentTimeMillis());
                store.insert("friendrequests", q);
                JSONObject out = Routes.ok(null);
                out.put("message", "好友申请已发送");
                return out;
            }
        });
        // the requests userId received, newest first
        server.route("coreapi/friend/requestFriendList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> requests = store.findAll("friendrequests", "reuserid", r.get("userId"));
                newestFirst(requests, "time");
                JSONArray rows = new JSONArray();
                for (JSONObject q : Routes.page(requests, r.getInt("currentPage", 1), 10)) {
                    rows.add(friendRow(store, q, q.getString("senduserid")));
                }
                return Routes.ok(data(rows));
            }
        });
        // answer a request: status 1 agrees (both become friends), 2 refuses
        server.route("coreapi/friend/agreestFriend.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject q = store.find("friendrequests", "logid", r.get("logId"));
                int status = r.getInt("status", 0);
                if (q == null || q.getIntValue("status") != 0 || (status != 1 && status != 2)) {
                    return Routes.fail(0, "该申请已处理");
                }
                q.put("status", status);
                if (status == 1) {
                    for (String[] pair : new String[][]{{q.getString("senduserid"), q.getString("reuserid")},
                            {q.getString("reuserid"), q.getString("senduserid")}}) {
                        JSONObject f = new JSONObject();
                        f.put("key", pair[0] + ":" + pair[1]);
                        f.put("userid", pair[0]);
                        f.put("friend", pair[1]);
                        f.put("logid", q.getString("logid"));
                        f.put("time", System.currentTimeMillis());
                        store.insert("friends", f);
                    }
                }
                return Routes.ok(null);
            }
        });
        server.route("coreapi/friend/searchOwnFriend.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> friends = store.findAll("friends", "userid", r.get("userId"));
                newestFirst(friends, "time");
                JSONArray rows = new JSONArray();
                for (JSONObject f : Routes.page(friends, r.getInt("currentPage", 1), 10)) {
                    JSONObject q = store.find("friendrequests", "logid", f.get("logid"));
                    rows.add(friendRow(store, q == null ? f : q, f.getString("friend")));
                }
                return Routes.ok(data(rows));
            }
        });
    }

    // ------------------------------------------------------------------ likes and comments

    private static void registerLikesAndComments(BackendServer server, final Store store) {
        // the videos userid liked
        server.route("coreapi/ulike/myLike.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> likes = store.findAll("likes", "userid", r.get("userid"));
                newestFirst(likes, "time");
                JSONArray rows = new JSONArray();
                for (JSONObject like : Routes.page(likes, r.getInt("currentPage", 1), 10)) {
                    JSONObject v = video(store, like.get("videoid"));
                    if (v == null || v.getIntValue("videoisdel") != 0) {
                        continue;
                    }
                    JSONObject author = store.find("users", "userid", v.get("userid"));
                    JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                    row.put("videoid", v.getIntValue("videoid"));
                    row.put("videoName", v.getString("videoname"));
                    row.put("videoDescribe", v.getString("videodescribe"));
                    row.put("videoPic", v.getString("videopic"));
                    row.put("videoUrl", v.getString("videourl"));
                    row.put("videotype", v.getIntValue("videotype"));
                    row.put("time", v.getString("time"));
                    row.put("playCount", v.getIntValue("playcount"));
                    row.put("publishdate", v.getLongValue("publishdate"));
                    row.put("shareurl", v.getString("shareurl"));
                    row.put("userId", v.getIntValue("userid"));
                    row.put("auctionName", author == null ? "" : author.getString("usernick"));
                    row.put("auctionPic", author == null ? "" : author.getString("userpic"));
                    row.put("praisecount", store.findAll("likes", "videoid", v.get("videoid")).size());
                    rows.add(row);
                }
                return Routes.ok(data(rows));
            }
        });
        // who liked userid's videos, latest first
        server.route("coreapi/ulike/LikeMyLike.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "请先登录");
                }
                List<JSONObject> likes = new ArrayList<>();
                for (JSONObject like : store.table("likes")) {
                    JSONObject v = video(store, like.get("videoid"));
                    if (v != null && v.getString("userid").equals(r.get("userid")) && !like.getString("userid").equals(r.get("userid"))) {
                        likes.add(like);
                    }
                }
                newestFirst(likes, "time");
                JSONArray rows = new JSONArray();
                for (JSONObject like : Routes.page(likes, r.getInt("currentPage", 1), r.getInt("pageSize", 8))) {
                    JSONObject v = video(store, like.get("videoid"));
                    JSONObject liker = store.find("users", "userid", like.get("userid"));
                    JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                    row.put("usernick", liker == null ? "" : liker.getString("usernick"));
                    row.put("userpic", liker == null ? "" : liker.getString("userpic"));
                    // milliseconds as text (PraiseAdapter parses it); a seed like without a time counts from the video
                    row.put("likedatenew", String.valueOf(like.containsKey("time") ? like.getLongValue("time") : v.getLongValue("publishdate")));
                    row.put("videoid", v.getIntValue("videoid"));
                    row.put("videopic", v.getString("videopic"));
                    row.put("videourl", v.getString("videourl"));
                    rows.add(row);
                }
                return Routes.ok(data(rows));
            }
        });
        // the comments userid wrote, with their videos
        server.route("coreapi/evaluate/myEvaluate.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> mine = store.findAll("comments", "userid", r.get("userid"));
                newestFirst(mine, "adddate");
                JSONArray rows = new JSONArray();
                for (JSONObject c : Routes.page(mine, r.getInt("currentPage", 1), 10)) {
                    JSONObject v = video(store, c.get("videoid"));
                    if (v == null) {
                        continue;
                    }
                    JSONObject author = store.find("users", "userid", v.get("userid"));
                    JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                    row.put("evaluatecontent", c.getString("content"));
                    row.put("evaluatetime", c.getLongValue("adddate"));
                    row.put("videoid", v.getIntValue("videoid"));
                    row.put("videoname", v.getString("videoname"));
                    row.put("videodescribe", v.getString("videodescribe"));
                    row.put("videopic", v.getString("videopic"));
                    row.put("videourl", v.getString("videourl"));
                    row.put("videotype", v.getIntValue("videotype"));
                    row.put("playcount", v.getIntValue("playcount"));
                    row.put("publishdate", v.getLongValue("publishdate"));
                    row.put("auctionname", author == null ? "" : author.getString("usernick"));
                    rows.add(row);
                }
                return Routes.ok(data(rows));
            }
        });
        // comments others wrote on userid's videos
        server.route("coreapi/evaluate/EvaluateMyEvaluate.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String uid = r.get("userid");
                List<JSONObject> onMine = new ArrayList<>();
                for (JSONObject c : store.table("comments")) {
                    JSONObject v = video(store, c.get("videoid"));
                    if (v != null && v.getString("userid").equals(uid) && !c.getString("userid").equals(uid)) {
                        onMine.add(c);
                    }
                }
                newestFirst(onMine, "adddate");
                JSONArray rows = new JSONArray();
                for (JSONObject c : Routes.page(onMine, r.getInt("currentPage", 1), r.getInt("pageSize", 8))) {
                    JSONObject v = video(store, c.get("videoid"));
                    JSONObject writer = store.find("users", "userid", c.get("userid"));
                    JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                    row.put("userid", c.getIntValue("userid"));
                    row.put("usernick", writer == null ? "" : writer.getString("usernick"));
                    row.put("userpic", writer == null ? "" : writer.getString("userpic"));
                    row.put("evaluatecontent", c.getString("content"));
                    row.put("evaluatetime", c.getLongValue("adddate"));
                    row.put("videoid", v.getIntValue("videoid"));
                    row.put("videopic", v.getString("videopic"));
                    row.put("videourl", v.getString("videourl"));
                    row.put("videotype", v.getIntValue("videotype"));
                    rows.add(row);
                }
                return Routes.ok(data(rows));
            }
        });
    }
}

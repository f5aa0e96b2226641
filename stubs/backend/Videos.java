/*
 * Part of the backend stand-in (stubs/backend): video pages: detail, like, follow, share, watch records, series, the uploader's other videos.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


final class Videos {
    private Videos() {
    }

    static void register(BackendServer server, final Store store) {
        // one video's page; each request counts as a view (play count + 1, a "views" record)
        server.route("coreapi/video/videoInfoByAli.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject video = Comments.findVideo(store, r.get("videoid"));
                if (video == null) {
                    return Routes.fail(0, "视频不存在或已删除");
                }
                video.put("playcount", video.getIntValue("playcount") + 1);
                JSONObject view = new JSONObject();
                view.put("videoid", video.getIntValue("videoid"));
                view.put("userid", r.get("userid"));
                view.put("mobilenum", r.get("mobilenum"));
                view.put("time", System.currentTimeMillis());
                store.insert("views", view);
                JSONObject data = detail(store, video, r.get("userid"));
                Comments.addSeriesAndBranches(store, video, data);
                if (video.containsKey("activityid")) {
                    // an activity entry: its votes, and whether this device has voted in the activity
                    data.put("votecount", Themes.votes(store, video));
                    data.put("voteflag", Themes.hasVoted(store, r.get("mobilenum"), video.getString("activityid")) ? "1" : "0");
                }
                return Routes.ok(data);
            }
        });
        // likeflag 0 likes, 1 takes the like back
        server.route("coreapi/ulike/changeLike.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String user = r.get("userid");
                JSONObject video = store.find("videos", "videoid", r.get("videoid"));
                if (store.find("users", "userid", user) == null) {
                    return Routes.fail(0, "请先登录");
                }
                if (video == null) {
                    return Routes.fail(0, "视频不存在");
                }
                String key = user + ":" + video.get("videoid");
                if ("0".equals(r.get("likeflag"))) {
                    if (store.find("likes", "key", key) == null) {
                        JSONObject like = new JSONObject();
                        like.put("key", key);
                        like.put("userid", Integer.parseInt(user));
                        like.put("videoid", video.getIntValue("videoid"));
                        like.put("time", System.currentTimeMillis());
                        store.insert("likes", like);
                    }
                } else if ("1".equals(r.get("likeflag"))) {
                    store.remove("likes", "key", key);
                } else {
                    return Routes.fail(0, "参数错误");
                }
                JSONObject data = new JSONObject();
                data.put("praisecount", store.findAll("likes", "videoid", video.get("videoid")).size());
                return Routes.ok(data);
            }
        });
        // flag 0 follows, 1 unfollows
        server.route("coreapi/nvideo/userAttention.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String me = r.get("myuserid");
                String target = r.get("userid");
                if (store.find("users", "userid", me) == null) {
                    return Routes.fail(0, "请先登录");
                }
                if (store.find("users", "userid", target) == null || me.equals(target)) {
                    return Routes.fail(0, "不能关注该用户");
                }
                String key = me + ":" + target;
                if ("0".equals(r.get("flag"))) {
                    if (store.find("follows", "key", key) == null) {
                        JSONObject follow = new JSONObject();
                        follow.put("key", key);
                        follow.put("userid", Integer.parseInt(me));
                        follow.put("target", Integer.parseInt(target));
                        follow.put("time", System.currentTimeMillis());
                        store.insert("follows", follow);
                    }
                } else {
                    store.remove("follows", "key", key);
                }
                return Routes.ok(null);
            }
        });
        // how far the viewer watched (percent); one record per user and video, the latest kept
        server.route("coreapi/nvideo/insertWatchRecord.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("videos", "videoid", r.get("videoid")) == null) {
                    return Routes.fail(0, "视频不存在");
                }
                String key = r.get("userid") + ":" + r.get("videoid");
                store.remove("history", "key", key);
                JSONObject row = new JSONObject();
                row.put("key", key);
                row.put("userid", r.get("userid"));
                row.put("videoid", Integer.parseInt(r.get("videoid")));
                row.put("duration", r.get("duration"));
                row.put("watchtime", System.currentTimeMillis());
                store.insert("history", row);
                return Routes.ok(null);
            }
        });
        // the uploader's videos from this one on (this one first, then older ones), pageSize of them
        server.route("coreapi/nvideo/getUserVideo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject video = store.find("videos", "videoid", r.get("videoid"));
                if (video == null) {
                    return Routes.fail(0, "视频不存在");
                }
                JSONObject author = store.find("users", "userid", video.get("userid"));
                JSONArray list = new JSONArray();
                int size = r.getInt("pageSize", 9);
                for (JSONObject v : Routes.videosBy(store, Routes.NEWEST_FIRST, null)) {
                    if (list.size() < size && v.getIntValue("userid") == video.getIntValue("userid")
                            && v.getLongValue("publishdate") <= video.getLongValue("publishdate")) {
                        JSONObject row = new JSONObject();
                        row.put("videoid", v.getIntValue("videoid"));
                        row.put("videoname", v.getString("videoname"));
                        row.put("usernick", author == null ? "" : author.getString("usernick"));
                        row.put("playcount", v.getIntValue("playcount"));
                        row.put("videopic", v.getString("videopic"));
                        row.put("videotype", v.getIntValue("videotype"));
                        row.put("shareurl", v.getString("shareurl"));
                        row.put("isPlay", 0);
                        list.add(row);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("videoList", list);
                return Routes.ok(data);
            }
        });
    }

    /** The video page's fields: the video, its author, the viewer's like/follow flags, its paster ads. */
    static JSONObject detail(Store store, JSONObject video, String viewer) {
        JSONObject data = Routes.videoRow(store, video, viewer);
        JSONObject author = store.find("users", "userid", video.get("userid"));
        data.put("account", author == null ? "" : author.getString("usernumber"));
        data.put("likeFlag", store.find("likes", "key", viewer + ":" + video.get("videoid")) != null ? 1 : 0);
        int attention = store.find("follows", "key", viewer + ":" + video.get("userid")) != null ? 1 : 0;
        data.put("attentionFlag", String.valueOf(video.get("userid")).equals(viewer) ? 3 : attention);
        data.put("treadcount", data.getIntValue("evaluatecount"));
        data.put("pushList", new JSONArray());
        data.put("pasteradlist", pasters(store, video));
        return data;
    }

    /** The paster ads (pre-/post-rolls) booked on the video. */
    static JSONArray pasters(Store store, JSONObject video) {
        JSONArray ads = new JSONArray();
        for (JSONObject ad : store.table("pasterads")) {
            if (String.valueOf(ad.get("videoid")).equals(String.valueOf(video.get("videoid")))) {
                ads.add(ad);
            }
        }
        return ads;
    }
}

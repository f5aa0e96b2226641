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
        registerTemplates(server, store);
        registerActivities(server, store);
    }

    // ---- shooting themes: categories, labels, templates, details, collections, files ----

    private static void registerTemplates(final BackendServer server, final Store store) {
        server.route("material/subject/type.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject data = new JSONObject();
                data.put("typeList", store.table("subjecttypes"));
                return Routes.ok(data);
            }
        });
        server.route("material/subject/label.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject data = new JSONObject();
                data.put("labelList", store.findAll("labels", "category", r.get("category")));
                return Routes.ok(data);
            }
        });
        BackendServer.Handler list = new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String label = r.get("label");
                String activity = r.get("activityid");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject s : store.findAll("subjects", "cateid", r.get("typeid"))) {
                    boolean labelled = label.isEmpty() || label.equals(s.getString("label"));
                    boolean inActivity = activity.isEmpty() || activity.equals(s.getString("activityid"));
                    if (labelled && inActivity) {
                        rows.add(subjectRow(server, store, s, r.get("userid")));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("subjectList", Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
                return Routes.ok(data);
            }
        };
        server.route("material/subject/list.json", list);
        server.route("material/subject/more.json", list);
        server.route("material/subject/search.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String key = r.get("keyword");
                logSearch(store, "subject", key);
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject s : store.table("subjects")) {
                    if (contains(s.getString("title"), key) || contains(s.getString("introduction"), key)) {
                        rows.add(subjectRow(server, store, s, r.get("userid")));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("subjectList", Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
                return Routes.ok(data);
            }
        });
        server.route("material/subject/hotSearch.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject data = new JSONObject();
                data.put("hotSearch", hotKeywords(store, "subject", 8));
                return Routes.ok(data);
            }
        });
        server.route("material/subject/detail.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject s = store.find("subjects", "subjectid", r.get("subjectid"));
                if (s == null) {
                    return Routes.fail(0, "该主题已下架");
                }
                JSONObject data = subjectRow(server, store, s, r.get("userid"));
                data.put("cateid", s.getIntValue("cateid"));
                // the kind of template: its category's layout ("2" music, "1" variety)
                JSONObject type = store.find("subjecttypes", "cateid", s.get("cateid"));
                data.put("category", type == null ? "1" : type.getString("layout"));
                data.put("shareurl", "https://www.videoapp.example/subject/" + s.get("subjectid"));
                return Routes.ok(data);
            }
        });
        server.route("material/subject/freeshoot.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject s = store.find("subjects", "free", true);
                if (s == null) {
                    return Routes.fail(0, "暂无自由拍主题");
                }
                return Routes.ok(subjectRow(server, store, s, r.get("userid")));
            }
        });
        BackendServer.Handler subjectVideos = new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                boolean hot = r.path.endsWith("hotlist.json");
                return videoPage(store, store.findAll("videos", "subjectid", r.get("subjectid")), hot, r);
            }
        };
        server.route("material/subject/hotlist.json", subjectVideos);
        server.route("material/subject/newestlist.json", subjectVideos);
        server.route("material/collection/collect.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String user = r.get("userid");
                if (store.find("users", "userid", user) == null) {
                    return Routes.fail(0, "请先登录");
                }
                if (store.find("subjects", "subjectid", r.get("subjectid")) == null) {
                    return Routes.fail(0, "该主题已下架");
                }
                String key = user + ":" + r.get("subjectid");
                store.remove("collections", "key", key);
                if ("1".equals(r.get("operate"))) {
                    JSONObject row = new JSONObject();
                    row.put("key", key);
                    row.put("userid", user);
                    row.put("subjectid", r.get("subjectid"));
                    row.put("typeid", r.get("typeid"));
                    row.put("collectdate", System.currentTimeMillis());
                    store.insert("collections", row);
                }
                return Routes.ok(new JSONObject());
            }
        });
        server.route("material/collection/list.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> rows = new ArrayList<>();
                List<JSONObject> mine = store.findAll("collections", "userid", r.get("userid"));
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JSONObject s = store.find("subjects", "subjectid", mine.get(i).get("subjectid"));
                    // the page's category: a subject of another category is listed on its own page
                    if (s != null && s.getString("cateid").equals(r.get("typeid"))) {
                        rows.add(subjectRow(server, store, s, r.get("userid")));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("collectionList", Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
                return Routes.ok(data);
            }
        });
        // the template files listed by the subjects, generated from their names
        for (final JSONObject file : store.table("files")) {
            server.route("files/" + file.getString("name"), new BackendServer.Handler() {
                @Override
                public Object handle(BackendServer.Request r) {
                    JSONObject stored = store.find("files", "name", file.getString("name"));
                    if (stored == null) {
                        return null;
                    }
                    stored.put("downloads", stored.getIntValue("downloads") + 1);
                    return fileBytes(stored, clipLength(store, stored.getString("name")));
                }
            });
        }
    }

    /** A template as the lists show it: its slots and example with addresses on this server, the viewer's collect flag. */
    static JSONObject subjectRow(BackendServer server, Store store, JSONObject s, String viewer) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        for (String field : new String[]{"subjectid", "title", "cover", "introduction", "newflag", "bgmratio", "remark"}) {
            row.put(field, s.get(field));
        }
        JSONObject type = store.find("subjecttypes", "cateid", s.get("cateid"));
        row.put("catename", type == null ? "" : type.getString("typename"));
        JSONArray details = new JSONArray();
        JSONArray slots = s.getJSONArray("details");
        for (int i = 0; slots != null && i < slots.size(); i++) {
            details.add(detailRow(server, s, slots.getJSONObject(i)));
        }
        row.put("subjectDetail", details);
        if (s.getJSONObject("example") != null) {
            row.put("example", detailRow(server, s, s.getJSONObject("example")));
        }
        boolean collected = store.find("collections", "key", viewer + ":" + s.get("subjectid")) != null;
        row.put("collectionFlag", collected ? "1" : "0");
        return row;
    }

    private static JSONObject detailRow(BackendServer server, JSONObject subject, JSONObject slot) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.putAll(slot);
        row.put("subjectid", subject.getIntValue("subjectid"));
        for (String field : new String[]{"fileurl", "filepath", "filecover"}) {
            String name = slot.getString(field);
            if (name != null && !name.isEmpty()) {
                row.put(field, fileAddress(server, name));
            }
        }
        return row;
    }

    /** The full address of a file this server holds (files/<name>); a full address stays as it is. */
    static String fileAddress(BackendServer server, String name) {
        return name.contains("://") ? name : server.baseUrl() + "app/files/" + name;
    }

    /** The length in ms (filetime) of the template slot or example whose file has that name, else 0. */
    static long clipLength(Store store, String name) {
        for (JSONObject s : store.table("subjects")) {
            List<Object> slots = new ArrayList<>();
            if (s.getJSONArray("details") != null) {
                slots.addAll(s.getJSONArray("details"));
            }
            slots.add(s.getJSONObject("example"));
            for (Object slot : slots) {
                if (slot != null && name.equals(((JSONObject) slot).getString("fileurl"))) {
                    return ((JSONObject) slot).getLongValue("filetime");
                }
            }
        }
        return 0;
    }

    /**
     * A stored file's bytes: a header naming it (with its length as the recorder stand-in writes a
     * take's, where it is a clip of known length), then a deterministic filler of its size.
     */
    static byte[] fileBytes(JSONObject file, long lengthMs) {
        String name = "stand-in file " + file.getString("name") + "\n";
        byte[] head = (lengthMs > 0 ? "stand-in recording\nduration=" + lengthMs + "\n" + name : name)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // A real file host returns the bytes that were stored for the file. This stub returns
        // either the record's "text" as UTF-8, in which case the header built above is dropped, or
        // that header followed by filler worked out from each byte's index and the name's hash.
        // The filler runs up to the record's "size" but is never shorter than the header.
        if (file.getString("text") != null) {
            return file.getString("text").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        int size = Math.max(head.length, file.getIntValue("size"));
        byte[] out = new byte[size];
        System.arraycopy(head, 0, out, 0, head.length);
        for (int i = head.length; i < size; i++) {
            out[i] = (byte) (i * 31 + file.getString("name").hashCode());
        }
        return out;
    }

    /** A page of videos, hottest (most played) or newest first, as {list}. */
    static JSONObject videoPage(Store store, List<JSONObject> videos, boolean hot, BackendServer.Request r) {
        List<JSONObject> live = new ArrayList<>();
        for (JSONObject v : videos) {
            if (v.getIntValue("videoisdel") == 0) {
                live.add(v);
            }
        }
        Collections.sort(live, hot ? new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(b.getIntValue("playcount"), a.getIntValue("playcount"));
            }
        } : Routes.NEWEST_FIRST);
        JSONArray rows = new JSONArray();
        for (JSONObject v : Routes.page(live, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
            rows.add(Routes.videoRow(store, v, r.get("userid")));
        }
        JSONObject data = new JSONObject();
        data.put("list", rows);
        data.put("advertisementID", "0");
        return Routes.ok(data);
    }

    // ---- activities: list, detail, entries, taking part, participants, votes ----

    private static void registerActivities(final BackendServer server, final Store store) {
        server.route("activity/list.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject data = new JSONObject();
                data.put("list", Routes.page(activityRows(store, null), r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
                return Routes.ok(data);
            }
        });
        server.route("coreapi/activity/activityIngList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject data = new JSONObject();
                data.put("list", Routes.page(activityRows(store, null), r.getInt("currentPage", 1), r.getInt("pageSize", 8)));
                return Routes.ok(data);
            }
        });
        server.route("activity/detail.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject a = store.find("activities", "activityid", r.get("activityid"));
                if (a == null) {
                    return Routes.fail(0, "活动不存在");
                }
                JSONObject data = activityRow(store, a);
                JSONObject author = store.find("users", "userid", a.get("userid"));
                data.put("userid", a.getIntValue("userid"));
                data.put("usernick", author == null ? "" : author.getString("usernick"));
                data.put("userpic", author == null ? "" : author.getString("userpic"));
                data.put("videourl", a.getString("videourl"));
                data.put("time", a.getString("time"));
                // the kinds of shoot the activity offers (its "offers" categories, else all), and its own template when it has one
                JSONArray types = new JSONArray();
                JSONArray offers = a.getJSONArray("offers");
                for (JSONObject type : store.findAll("subjecttypes", "category", "0")) {
                    if (offers == null || offers.contains(type.getIntValue("cateid"))) {
                        types.add(type);
                    }
                }
                JSONObject subject = store.find("subjects", "subjectid", a.get("subjectid"));
                if (subject != null || a.getBooleanValue("freeshoot")) {
                    // taking part: with the activity's template, or (none) straight into the recorder
                    JSONObject own = new JSONObject();
                    own.put("cateid", subject == null ? 0 : subject.getIntValue("cateid"));
                    own.put("typename", subject == null ? a.getString("activityname") : subject.getString("title"));
                    own.put("category", "1");
                    own.put("layout", "1");
                    types.add(own);
                }
                if (subject != null) {
                    JSONObject row = subjectRow(server, store, subject, r.get("userid"));
                    data.put("subjectid", subject.getIntValue("subjectid"));
                    data.put("title", row.getString("title"));
                    data.put("subjectDetail", row.get("subjectDetail"));
                    data.put("example", row.get("example"));
                    data.put("bgmratio", row.get("bgmratio"));
                }
                data.put("typeList", types);
                return Routes.ok(data);
            }
        });
        BackendServer.Handler entries = new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                boolean hot = r.path.endsWith("hotlist.json");
                return videoPage(store, store.findAll("videos", "activityid", r.get("activityid")), hot, r);
            }
        };
        server.route("activity/hotlist.json", entries);
        server.route("activity/newestlist.json", entries);
        server.route("coreapi/activity/getNewActivityList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                final JSONObject a = store.find("activities", "activityid", r.get("activityid"));
                if (a == null) {
                    JSONObject out = Routes.fail(2, "活动不存在");
                    JSONObject none = new JSONObject();
                    none.put("list", new JSONArray());
                    out.put("data", none);
                    return out;
                }
                List<JSONObject> videos = new ArrayList<>();
                for (JSONObject v : store.findAll("videos", "activityid", r.get("activityid"))) {
                    if (v.getIntValue("videoisdel") == 0) {
                        videos.add(v);
                    }
                }
                // type 0: newest first; 1: most votes first
                Collections.sort(videos, "1".equals(r.get("type")) ? new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject x, JSONObject y) {
                        return Integer.compare(votes(store, y), votes(store, x));
                    }
                } : Routes.NEWEST_FIRST);
                JSONArray rows = new JSONArray();
                for (JSONObject v : Routes.page(videos, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    JSONObject author = store.find("users", "userid", v.get("userid"));
                    JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                    row.put("videoid", v.getIntValue("videoid"));
                    row.put("videourl", v.getString("videourl"));
                    row.put("videopic", v.getString("videopic"));
                    row.put("videotype", v.getIntValue("videotype"));
                    row.put("address", v.getString("address"));
                    row.put("praisecount", votes(store, v));
                    row.put("usernick", author == null ? "" : author.getString("usernick"));
                    row.put("userpic", author == null ? "" : author.getString("userpic"));
                    rows.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("list", rows);
                data.put("voteflag", hasVoted(store, r.get("mobilenum"), r.get("activityid")) ? "1" : "0");
                data.put("awardurl", a.getString("awardurl"));
                data.put("picvideoid", a.getIntValue("picvideoid"));
                data.put("activityinfo", a.getString("activityinfo"));
                data.put("shareurl", a.getString("shareurl"));
                return Routes.ok(data);
            }
        });
        server.route("coreapi/activity/isPartakeActivity.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject a = store.find("activities", "activityid", r.get("activityid"));
                JSONObject data = new JSONObject();
                if (a == null) {
                    data.put("flag", "0");
                    data.put("remark", "活动不存在");
                } else if (a.getIntValue("isdel") == 1) {
                    data.put("flag", "0");
                    data.put("remark", "活动已结束");
                } else if (a.getIntValue("isdel") == 2) {
                    data.put("flag", "0");
                    data.put("remark", "活动尚未开始");
                } else if (store.find("users", "userid", r.get("userid")) == null) {
                    data.put("flag", "0");
                    data.put("remark", "请先登录");
                } else {
                    data.put("flag", "1");
                    data.put("remark", "");
                }
                return Routes.ok(data);
            }
        });
        server.route("coreapi/activity/getActivityUserList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String activity = r.get("activityid");
                Map<String, JSONObject> byUser = new LinkedHashMap<>();
                List<JSONObject> videos = store.findAll("videos", "activityid", activity);
                Collections.sort(videos, Routes.NEWEST_FIRST);
                for (JSONObject v : videos) {
                    if (v.getIntValue("videoisdel") != 0 || byUser.containsKey(v.getString("userid"))) {
                        continue;
                    }
                    JSONObject u = store.find("users", "userid", v.get("userid"));
                    if (u == null) {
                        continue;
                    }
                    JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                    row.put("attid", u.getIntValue("userid"));
                    row.put("name", u.getString("usernick"));
                    row.put("picture", u.getString("userpic"));
                    row.put("describe", u.getString("signature"));
                    row.put("useraccount", u.getString("usernumber"));
                    row.put("videoid", v.getString("videoid"));
                    row.put("votecount", votes(store, v));
                    row.put("videocount", store.findAll("videos", "userid", u.get("userid")).size());
                    row.put("fanscount", store.findAll("follows", "target", u.get("userid")).size());
                    row.put("voteflag", hasVoted(store, r.get("mobilenum"), activity) ? "1" : "0");
                    byUser.put(v.getString("userid"), row);
                }
                JSONObject data = new JSONObject();
                data.put("list", Routes.page(new ArrayList<>(byUser.values()), r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
                return Routes.ok(data);
            }
        });
        server.route("coreapi/ulike/activityLike.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String activity = r.get("activityid");
                String device = r.get("mobilenum");
                JSONObject video = store.find("videos", "videoid", r.get("videoid"));
                if (video == null || !activity.equals(video.getString("activityid")) || device.isEmpty()) {
                    return Routes.fail(0, "该作品不在活动中");
                }
                JSONObject data = new JSONObject();
                // one vote per device and activity
                if (hasVoted(store, device, activity)) {
                    data.put("flag", 0);
                } else {
                    JSONObject vote = new JSONObject();
                    vote.put("key", device + ":" + activity);
                    vote.put("activityid", activity);
                    vote.put("videoid", video.getString("videoid"));
                    store.insert("votes", vote);
                    data.put("flag", 1);
                }
                return Routes.ok(data);
            }
        });
    }

    static boolean hasVoted(Store store, String device, String activity) {
        return !device.isEmpty() && store.find("votes", "key", device + ":" + activity) != null;
    }

    static int votes(Store store, JSONObject video) {
        return video.getIntValue("votecount") + store.findAll("votes", "videoid", video.getString("videoid")).size();
    }

    /** The activities, newest first, as the lists show them (or only those of the given state). */
    static List<JSONObject> activityRows(Store store, Integer isdel) {
        List<JSONObject> all = new ArrayList<>(store.table("activities"));
        Collections.sort(all, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createdate"), a.getLongValue("createdate"));
            }
        });
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : all) {
            if (isdel == null || a.getIntValue("isdel") == isdel) {
                out.add(activityRow(store, a));
            }
        }
        return out;
    }

    static JSONObject activityRow(Store store, JSONObject a) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        int entries = 0;
        java.util.Set<String> people = new java.util.HashSet<>();
        for (JSONObject v : store.findAll("videos", "activityid", a.get("activityid"))) {
            if (v.getIntValue("videoisdel") == 0) {
                entries++;
                people.add(v.getString("userid"));
            }
        }
        row.put("activityid", a.getIntValue("activityid"));
        row.put("activityname", a.getString("activityname"));
        row.put("activitydescribe", a.getString("activitydescribe"));
        row.put("activitytype", "1");
        row.put("activitynum", String.valueOf(people.size()));
        row.put("activitytext", entries + "个作品");
        row.put("videopic", a.getString("videopic"));
        row.put("imageurl", a.getString("videopic"));
        row.put("picurl", a.getString("videopic"));
        row.put("isdel", a.getIntValue("isdel"));
        row.put("flag", a.getIntValue("isdel") == 0 ? "1" : "0");
        row.put("videoid", a.getIntValue("picvideoid"));
        return row;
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
        server.route("coreapi/friend/searchFriend.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String key = r.get("context");
                JSONArray rows = new JSONArray();
                for (JSONObject u : store.table("users")) {
                    if (contains(u.getString("usernick"), key) || key.trim().equals(u.getString("usernumber"))) {
                        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                        row.put("userid", u.getString("userid"));
                        row.put("usernick", u.getString("usernick"));
                        row.put("userpic", u.getString("userpic"));
                        rows.add(row);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("list", rows);
                return Routes.ok(data);
            }
        });
        server.route("coreapi/nvideo/getRecommendUser.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                // the creators of originals (独播), most played first
                final Map<String, Integer> plays = new LinkedHashMap<>();
                for (JSONObject v : Routes.videosBy(store, Routes.NEWEST_FIRST, "original")) {
                    String user = v.getString("userid");
                    plays.put(user, (plays.containsKey(user) ? plays.get(user) : 0) + v.getIntValue("playcount"));
                }
                List<String> users = new ArrayList<>(plays.keySet());
                Collections.sort(users, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return plays.get(b) - plays.get(a);
                    }
                });
                JSONArray rows = new JSONArray();
                for (String id : Routes.page(users, r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
                    JSONObject u = store.find("users", "userid", id);
                    if (u != null) {
                        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                        row.put("userid", u.getIntValue("userid"));
                        row.put("usernick", u.getString("usernick"));
                        row.put("auctionname", u.getString("usernick"));
                        row.put("userpic", u.getString("userpic"));
                        rows.add(row);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("userList", rows);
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

/*
 * Part of the backend stand-in (stubs/backend): the home feeds — recommended (paged by the cursor
 * the app sends back), originals, nearby (ordered by distance from the caller's position) — and the
 * "is there something newer" checks.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Feeds {
    private Feeds() {
    }

    static void register(BackendServer server, final Store store) {
        server.route("coreapi/recommend/getHomeRecommendation.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                int page = r.getInt("currentPage", 1);
                return list(store, Routes.videosBy(store, Routes.NEWEST_FIRST, null), page, r.get("fzuid"), true);
            }
        });
        server.route("coreapi/recommend/getSelfControlPalpitation.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return list(store, Routes.videosBy(store, Routes.NEWEST_FIRST, null), 1, r.get("userid"), false);
            }
        });
        server.route("homepage/original.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return list(store, Routes.videosBy(store, Routes.NEWEST_FIRST, "original"), r.getInt("currentPage", 1), r.get("fzuid"), false);
            }
        });
        server.route("homepage/city.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> near = new ArrayList<>();
                for (JSONObject v : nearest(store, parse(r.get("lat")), parse(r.get("lng")))) {
                    if (v.getDoubleValue("distanceKm") <= CITY_KM) {
                        near.add(v);
                    }
                }
                return list(store, near, r.getInt("currentPage", 1), r.get("userid"), false);
            }
        });
        BackendServer.Handler newer = new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> videos = Routes.videosBy(store, Routes.NEWEST_FIRST, null);
                JSONObject data = new JSONObject();
                String newest = videos.isEmpty() ? "" : videos.get(0).getString("videoid");
                data.put("flag", !newest.isEmpty() && !newest.equals(r.get("videoid")) ? "1" : "0");
                data.put("videoid", newest);
                return Routes.ok(data);
            }
        };
        // V客: the videos of V users (user type 0 or 2)
        server.route("coreapi/video/getTypeVideo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return list(store, byVUsers(store, Routes.NEWEST_FIRST), r.getInt("currentPage", 1), r.get("userid"), false);
            }
        });
        // 鸭鸭: the videos that are not originals
        server.route("coreapi/video/getAYYTypeVideo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject v : Routes.videosBy(store, Routes.NEWEST_FIRST, null)) {
                    if (!v.getBooleanValue("original")) {
                        out.add(v);
                    }
                }
                return list(store, out, r.getInt("currentPage", 1), r.get("fzuid"), false);
            }
        });
        // V站: the V users' videos, most played first, with the author under auction* names
        server.route("coreapi/nvideo/vStationVideoList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return plain(store, byVUsers(store, MOST_PLAYED), r.getInt("currentPage", 1), r.getInt("pageSize", 10), r.get("userid"));
            }
        });
        // 崇拜: everyone's videos, newest first
        server.route("coreapi/nvideo/userAllVideoList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return plain(store, Routes.videosBy(store, Routes.NEWEST_FIRST, null), r.getInt("currentPage", 1), r.getInt("pageSize", 35), r.get("userid"));
            }
        });
        // 遇见: videos nearest to the caller first
        server.route("coreapi/nvideo/sameCityVideoList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return plain(store, nearest(store, parse(r.get("lat")), parse(r.get("lng"))), r.getInt("currentPage", 1), r.getInt("pageSize", 35), r.get("userid"));
            }
        });
        // 此刻流行: the most played videos, at most `playcount` of them in all, most played first
        server.route("coreapi/nvideo/getNowFashionList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> top = Routes.videosBy(store, MOST_PLAYED, null);
                top = top.subList(0, Math.min(top.size(), r.getInt("playcount", top.size())));
                return plain(store, top, r.getInt("currentPage", 1), r.getInt("pageSize", 8), r.get("userid"));
            }
        });
        // 一周热榜: the week up to the newest video, most liked first (then most played)
        server.route("coreapi/nvideo/getWeekHotList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> all = Routes.videosBy(store, Routes.NEWEST_FIRST, null);
                long since = all.isEmpty() ? 0 : all.get(0).getLongValue("publishdate") - 7L * 24 * 3600 * 1000;
                List<JSONObject> week = new ArrayList<>();
                for (JSONObject v : all) {
                    if (v.getLongValue("publishdate") >= since) {
                        JSONObject copy = new JSONObject();
                        copy.putAll(v);
                        copy.put("likes", store.findAll("likes", "videoid", v.get("videoid")).size());
                        week.add(copy);
                    }
                }
                Collections.sort(week, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        int byLikes = Integer.compare(b.getIntValue("likes"), a.getIntValue("likes"));
                        return byLikes != 0 ? byLikes : MOST_PLAYED.compare(a, b);
                    }
                });
                return list(store, week, r.getInt("currentPage", 1), r.get("userid"), false);
            }
        });
        server.route("coreapi/nvideo/getNewVideo.json", newer);
        server.route("coreapi/nvideo/getNewTypeVideo.json", newer);
        server.route("coreapi/nvideo/getNewAYYTypeVideo.json", newer);
    }

    /**
     * A page of videos as {list, pagesize: the next page's cursor, advertisementID, sysAd}. Feed
     * rows carry likeflag "0" when the viewer likes the video and "1" when not (the feeds' own
     * convention), and treadcount as the comment count. The first page carries the head ad (sysAd)
     * and the row ads (advertisementType 1) at their places.
     */
    static JSONObject list(Store store, List<JSONObject> videos, int page, String viewer, boolean cursor) {
        JSONArray rows = new JSONArray();
        for (JSONObject v : Routes.page(videos, page, Routes.PAGE_SIZE)) {
            JSONObject row = Routes.videoRow(store, v, viewer);
            row.put("likeflag", store.find("likes", "key", viewer + ":" + v.get("videoid")) != null ? "0" : "1");
            row.put("treadcount", row.getIntValue("evaluatecount"));
            row.put("advertisementType", 0);
            row.put("pasteradlist", Videos.pasters(store, v));
            frame(row);
            rows.add(row);
        }
        JSONObject data = new JSONObject();
        int lastAd = 0;
        if (page <= 1 && !rows.isEmpty()) {
            for (JSONObject ad : store.table("ads")) {
                if ("head".equals(ad.getString("place"))) {
                    if (!data.containsKey("sysAd")) {
                        data.put("sysAd", ad);
                    }
                } else {
                    JSONObject row = new JSONObject();
                    row.putAll(ad);
                    row.put("advertisementType", 1);
                    rows.add(Math.min(rows.size(), ad.getIntValue("row")), row);
                }
                lastAd = Math.max(lastAd, ad.getIntValue("adid"));
            }
        }
        data.put("list", rows);
        data.put("pagesize", String.valueOf(rows.isEmpty() || !cursor ? page : page + 1));
        data.put("advertisementID", lastAd);
        return Routes.ok(data);
    }

    /** A page of videos with their author under both user* and auction* names, no ads. */
    static JSONObject plain(Store store, List<JSONObject> videos, int page, int size, String viewer) {
        JSONArray rows = new JSONArray();
        for (JSONObject v : Routes.page(videos, page, size)) {
            JSONObject row = Routes.videoRow(store, v, viewer);
            row.put("auctionpic", row.getString("userpic"));
            row.put("type", "0");
            frame(row);
            rows.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("list", rows);
        return Routes.ok(data);
    }

    /**
     * The frame size (the grids size their cells by it) and a cover: a video stored without
     * them gets 720x1280 and the cover path beside its media file.
     */
    private static void frame(JSONObject row) {
        if (row.getString("width") == null || row.getString("high") == null) {
            row.put("width", "720");
            row.put("high", "1280");
        }
        if (row.getString("videopic") == null || row.getString("videopic").isEmpty()) {
            row.put("videopic", "media/" + row.get("videoid") + ".jpg");
        }
    }

    /** How far (km) a video may be from the caller to count as same-city. */
    static final double CITY_KM = 50;

    static final Comparator<JSONObject> MOST_PLAYED = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Integer.compare(b.getIntValue("playcount"), a.getIntValue("playcount"));
        }
    };

    private static List<JSONObject> byVUsers(Store store, Comparator<JSONObject> order) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : Routes.videosBy(store, order, null)) {
            JSONObject author = store.find("users", "userid", v.get("userid"));
            if (author != null && ("0".equals(author.getString("usertype")) || "2".equals(author.getString("usertype")))) {
                out.add(v);
            }
        }
        return out;
    }

    /** The videos with a position, each with its distance from (lat, lng), nearest first. */
    private static List<JSONObject> nearest(Store store, double lat, double lng) {
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject v : Routes.videosBy(store, Routes.NEWEST_FIRST, null)) {
            if (v.containsKey("longitude")) {
                JSONObject copy = new JSONObject();
                copy.putAll(v);
                copy.put("distanceKm", km(lat, lng, parse(v.getString("dimensionality")), parse(v.getString("longitude"))));
                copy.put("distance", String.format(java.util.Locale.US, "%.1fkm", copy.getDoubleValue("distanceKm")));
                copy.put("kilo", String.format(java.util.Locale.US, "%.1f", copy.getDoubleValue("distanceKm")));
                near.add(copy);
            }
        }
        Collections.sort(near, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(a.getDoubleValue("distanceKm"), b.getDoubleValue("distanceKm"));
            }
        });
        return near;
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

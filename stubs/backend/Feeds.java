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
                final double lat = parse(r.get("lat"));
                final double lng = parse(r.get("lng"));
                List<JSONObject> videos = Routes.videosBy(store, Routes.NEWEST_FIRST, null);
                List<JSONObject> near = new ArrayList<>();
                for (JSONObject v : videos) {
                    if (v.containsKey("longitude")) {
                        JSONObject copy = new JSONObject();
                        copy.putAll(v);
                        copy.put("distanceKm", km(lat, lng, parse(v.getString("dimensionality")), parse(v.getString("longitude"))));
                        copy.put("distance", String.format(java.util.Locale.US, "%.1fkm", copy.getDoubleValue("distanceKm")));
                        near.add(copy);
                    }
                }
                Collections.sort(near, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Double.compare(a.getDoubleValue("distanceKm"), b.getDoubleValue("distanceKm"));
                    }
                });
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
        server.route("coreapi/nvideo/getNewVideo.json", newer);
        server.route("coreapi/nvideo/getNewTypeVideo.json", newer);
        server.route("coreapi/nvideo/getNewAYYTypeVideo.json", newer);
    }

    /** A page of videos as {list, pagesize: the next page's cursor, advertisementID}. */
    static JSONObject list(Store store, List<JSONObject> videos, int page, String viewer, boolean cursor) {
        JSONArray rows = new JSONArray();
        for (JSONObject v : Routes.page(videos, page, Routes.PAGE_SIZE)) {
            rows.add(Routes.videoRow(store, v, viewer));
        }
        JSONObject data = new JSONObject();
        data.put("list", rows);
        data.put("pagesize", String.valueOf(rows.isEmpty() || !cursor ? page : page + 1));
        data.put("advertisementID", 0);
        return Routes.ok(data);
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

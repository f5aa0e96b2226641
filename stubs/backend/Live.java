/*
 * Part of the backend stand-in (stubs/backend): live rooms: the room list, room info, audience, gifts, ranks, moderation, start and end of a broadcast.
 * Rooms (table "lives": liveid, anchorid, title, livepic, chatroomid, rtmpstreamurl, shareurl,
 * livestate 0 live / 1 ended) are seeded from seed-live.json and made by startLive; viewers are
 * in "audience", gifts in "giftsends" (spending the sender's fzbsum in "wallets"), controllers in
 * "liveadmins", kicked viewers in "kicks".
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Live {
    private Live() {
    }

    static JSONObject gift(Store store, String giftid) {
        JSONArray gifts = store.settings().getJSONArray("gifts");
        for (int i = 0; gifts != null && i < gifts.size(); i++) {
            if (gifts.getJSONObject(i).getString("giftid").equals(giftid)) {
                return gifts.getJSONObject(i);
            }
        }
        return null;
    }

    /** Coins given in the room, by giver (largest first). */
    static List<Map.Entry<String, Integer>> givers(Store store, String liveid) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JSONObject send : store.findAll("giftsends", "liveid", liveid)) {
            String giver = send.getString("userid");
            sums.put(giver, (sums.containsKey(giver) ? sums.get(giver) : 0) + send.getIntValue("coins"));
        }
        List<Map.Entry<String, Integer>> out = new ArrayList<>(sums.entrySet());
        Collections.sort(out, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        return out;
    }

    static int coinsIn(Store store, String liveid) {
        int sum = 0;
        for (JSONObject send : store.findAll("giftsends", "liveid", liveid)) {
            sum += send.getIntValue("coins");
        }
        return sum;
    }

    /** The rank (1-based) of the anchor's live among the running rooms by coins received. */
    static int hourRank(Store store, JSONObject live) {
        int rank = 1;
        int mine = coinsIn(store, live.getString("liveid"));
        for (JSONObject other : store.table("lives")) {
            if (other.getIntValue("livestate") == 0 && coinsIn(store, other.getString("liveid")) > mine) {
                rank++;
            }
        }
        return rank;
    }

    static boolean follows(Store store, Object userid, Object target) {
        return store.find("follows", "key", userid + ":" + target) != null;
    }

    static boolean isAdmin(Store store, String liveid, Object userid) {
        for (JSONObject row : store.findAll("liveadmins", "liveid", liveid)) {
            if (row.getString("userid").equals(String.valueOf(userid))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject running(Store store, String liveid) {
        JSONObject live = store.find("lives", "liveid", liveid);
        return live == null || live.getIntValue("livestate") != 0 ? null : live;
    }

    static void register(BackendServer server, final Store store) {
        server.route("live/liveinfo/getLiveList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> rows = new ArrayList<>();
                List<JSONObject> lives = new ArrayList<>(store.table("lives"));
                Collections.reverse(lives);
                for (JSONObject live : lives) {
                    if (live.getIntValue("livestate") != 0) {
                        continue;
                    }
                    JSONObject anchor = store.find("users", "userid", live.get("anchorid"));
                    JSONObject row = new JSONObject();
                    row.put("liveid", live.getIntValue("liveid"));
                    row.put("anchorid", live.getIntValue("anchorid"));
                    row.put("title", live.getString("title"));
                    row.put("livepic", live.getString("livepic"));
                    row.put("rtmpstreamurl", live.getString("rtmpstreamurl"));
                    row.put("shareurl", live.getString("shareurl"));
                    row.put("usernick", anchor == null ? "" : anchor.getString("usernick"));
                    row.put("userpic", anchor == null ? "" : anchor.getString("userpic"));
                    row.put("usercount", store.findAll("audience", "liveid", live.get("liveid")).size());
                    rows.add(row);
                }
                return Routes.ok(Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
            }
        });
        server.route("live/gift/giftList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                JSONObject data = new JSONObject();
                data.put("list", store.settings().getJSONArray("gifts"));
                data.put("fzbsum", Wallet.wallet(store, r.get("userid")).getString("fzbsum"));
                return Routes.ok(data);
            }
        });
        server.route("live/liveroom/enterLive.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject viewer = r.get("logintoken").isEmpty() ? null : store.find("users", "logintoken", r.get("logintoken"));
                if (viewer == null) {
                    return Routes.fail(999, "登录超时，请重新登录");
                }
                JSONObject live = running(store, r.get("liveid"));
                if (live == null) {
                    return Routes.fail(0, "直播已结束");
                }
                String liveid = live.getString("liveid");
                for (JSONObject kick : store.findAll("kicks", "liveid", liveid)) {
                    if (kick.getString("userid").equals(viewer.getString("userid"))) {
                        return Routes.fail(0, "你已被主播踢出直播间");
                    }
                }
                if (!viewer.getString("userid").equals(live.getString("anchorid")) && audience(store, liveid, viewer.get("userid")) == null) {
                    JSONObject row = new JSONObject();
                    row.put("liveid", live.getIntValue("liveid"));
                    row.put("userid", viewer.getIntValue("userid"));
                    store.insert("audience", row);
                    live.put("viewers", live.getIntValue("viewers") + 1);
                }
                JSONObject anchor = store.find("users", "userid", live.get("anchorid"));
                JSONObject data = new JSONObject();
                data.putAll(live);
                data.put("livestate", 0);
                data.put("liveroomid", live.getIntValue("liveid"));
                data.put("usernick", anchor.getString("usernick"));
                data.put("userpic", anchor.getString("userpic"));
                data.put("usernumber", anchor.getString("usernumber"));
                data.put("usertype", anchor.getIntValue("usertype"));
                data.put("usercount", store.findAll("audience", "liveid", liveid).size());
                data.put("zazsum", String.valueOf(coinsIn(store, liveid)));
                data.put("hourrank", String.valueOf(hourRank(store, live)));
                data.put("uaflag", follows(store, viewer.get("userid"), live.get("anchorid")) ? "1" : "0");
                data.put("isadmin", isAdmin(store, liveid, viewer.get("userid")) ? "1" : "0");
                return Routes.ok(data);
            }
        });
        server.route("live/liveinfo/getAudienceList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String liveid = r.get("liveid");
                if (store.find("lives", "liveid", liveid) == null) {
                    return Routes.fail(0, "直播不存在");
                }
                Map<String, Integer> given = new LinkedHashMap<>();
                for (Map.Entry<String, Integer> e : givers(store, liveid)) {
                    given.put(e.getKey(), e.getValue());
                }
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject a : store.findAll("audience", "liveid", liveid)) {
                    JSONObject user = store.find("users", "userid", a.get("userid"));
                    JSONObject row = new JSONObject();
                    row.put("liveid", a.getIntValue("liveid"));
                    row.put("userid", user.getIntValue("userid"));
                    row.put("usernick", user.getString("usernick"));
                    row.put("userpic", user.getString("userpic"));
                    row.put("usertype", user.getIntValue("usertype"));
                    Integer coins = given.get(user.getString("userid"));
                    row.put("zazsum", coins == null ? 0 : coins);
                    rows.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("list", rows);
                return Routes.ok(data);
            }
        });
        server.route("live/liveroom/exitLive.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject row = audience(store, r.get("liveid"), r.get("userid"));
                if (row == null) {
                    return Routes.fail(0, "不在直播间");
                }
                store.table("audience").remove(row);
                return Routes.ok(null);
            }
        });
        server.route("live/liveinfo/userAttention.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String me = r.get("myuserid");
                String target = r.get("userid");
                if (store.find("users", "userid", me) == null || store.find("users", "userid", target) == null || me.equals(target)) {
                    return Routes.fail(0, "用户不存在");
                }
                String key = me + ":" + target;
                if ("0".equals(r.get("flag"))) {
                    if (store.find("follows", "key", key) == null) {
                        JSONObject row = new JSONObject();
                        row.put("key", key);
                        row.put("userid", Integer.parseInt(me));
                        row.put("target", Integer.parseInt(target));
                        store.insert("follows", row);
                    }
                } else {
                    store.remove("follows", "key", key);
                }
                return Routes.ok(null);
            }
        });
        server.route("live/gift/sendGift.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                JSONObject live = running(store, r.get("liveid"));
                JSONObject gift = gift(store, r.get("giftid"));
                int num = r.getInt("giftnum", 0);
                if (user == null || live == null || gift == null || num <= 0) {
                    return Routes.fail(0, live == null ? "直播已结束" : "礼物不存在");
                }
                JSONObject wallet = Wallet.wallet(store, user.get("userid"));
                int balance = new BigDecimal(wallet.getString("fzbsum")).intValue();
                int cost = gift.getIntValue("giftprice") * num;
                JSONObject data = new JSONObject();
                if (cost > balance) {
                    data.put("fzbsum", String.valueOf(balance));
                    JSONObject out = Routes.fail(2, "分钟币余额不足，请充值");
                    out.put("data", data);
                    return out;
                }
                wallet.put("fzbsum", String.valueOf(balance - cost));
                JSONObject send = new JSONObject();
                send.put("liveid", live.getIntValue("liveid"));
                send.put("anchorid", live.getIntValue("anchorid"));
                send.put("userid", user.getIntValue("userid"));
                send.put("giftid", gift.getIntValue("giftid"));
                send.put("giftnum", num);
                send.put("coins", cost);
                send.put("createtime", System.currentTimeMillis());
                store.insert("giftsends", send);
                data.put("fzbsum", wallet.getString("fzbsum"));
                return Routes.ok(data);
            }
        });
        server.route("live/liveinfo/getMyInfo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                if (user == null) {
                    return Routes.fail(0, "用户不存在");
                }
                String uid = user.getString("userid");
                JSONObject vo = new JSONObject();
                vo.putAll(Accounts.public_(user));
                vo.put("userid", user.getIntValue("userid"));
                vo.put("fanscount", store.findAll("follows", "target", uid).size());
                vo.put("attentioncount", store.findAll("follows", "userid", uid).size());
                vo.put("videocount", store.findAll("videos", "userid", uid).size());
                int given = 0;
                for (JSONObject send : store.findAll("giftsends", "anchorid", uid)) {
                    given += send.getIntValue("coins");
                }
                vo.put("zazsum", String.valueOf(given));
                String viewer = r.get("elseuserid");
                vo.put("isorno", follows(store, viewer, uid) ? "1" : "0");
                vo.put("uaflag", vo.getString("isorno"));
                vo.put("isadmin", isAdmin(store, r.get("liveid"), uid) ? 1 : 0);
                JSONObject data = new JSONObject();
                data.put("userInfoVo", vo);
                return Routes.ok(data);
            }
        });
        server.route("live/liveinfo/getZAZRankList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String liveid = r.get("liveid");
                if (store.find("lives", "liveid", liveid) == null) {
                    return Routes.fail(0, "直播不存在");
                }
                List<JSONObject> rows = new ArrayList<>();
                JSONObject info = null;
                int rownum = 0;
                for (Map.Entry<String, Integer> e : givers(store, liveid)) {
                    JSONObject user = store.find("users", "userid", e.getKey());
                    JSONObject row = new JSONObject();
                    row.put("rownum", ++rownum);
                    row.put("userid", user.getIntValue("userid"));
                    row.put("usernick", user.getString("usernick"));
                    row.put("userpic", user.getString("userpic"));
                    row.put("zazsum", String.valueOf(e.getValue()));
                    rows.add(row);
                    if (e.getKey().equals(r.get("userid"))) {
                        info = rankInfo(row);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("list", Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
                if (info == null) {
                    JSONObject me = store.find("users", "userid", r.get("userid"));
                    info = new JSONObject();
                    info.put("rownum", 0);
                    info.put("zazsum", "0");
                    info.put("remark", "未上榜");
                    info.put("usernick", me == null ? "" : me.getString("usernick"));
                    info.put("userpic", me == null ? "" : me.getString("userpic"));
                }
                data.put("info", info);
                return Routes.ok(data);
            }
        });
        server.route("live/liveinfo/getEarningsList.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                // the hour list: running rooms by coins received, the asker's anchor as info
                List<JSONObject> lives = new ArrayList<>();
                for (JSONObject live : store.table("lives")) {
                    if (live.getIntValue("livestate") == 0) {
                        lives.add(live);
                    }
                }
                Collections.sort(lives, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return coinsIn(store, b.getString("liveid")) - coinsIn(store, a.getString("liveid"));
                    }
                });
                List<JSONObject> rows = new ArrayList<>();
                JSONObject info = new JSONObject();
                int rownum = 0;
                for (JSONObject live : lives) {
                    JSONObject anchor = store.find("users", "userid", live.get("anchorid"));
                    JSONObject row = new JSONObject();
                    row.put("rownum", ++rownum);
                    row.put("userid", anchor.getIntValue("userid"));
                    row.put("usernick", anchor.getString("usernick"));
                    row.put("userpic", anchor.getString("userpic"));
                    row.put("zazsum", String.valueOf(coinsIn(store, live.getString("liveid"))));
                    rows.add(row);
                    if (live.getString("anchorid").equals(r.get("anchorid"))) {
                        info = rankInfo(row);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("list", Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
                data.put("info", info);
                return Routes.ok(data);
            }
        });
        server.route("live/liveroom/startLive.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject anchor = store.find("users", "userid", r.get("userid"));
                if (anchor == null) {
                    return Routes.fail(0, "用户不存在");
                }
                if (r.get("title").trim().isEmpty()) {
                    return Routes.fail(0, "请输入直播标题");
                }
                for (JSONObject live : store.findAll("lives", "anchorid", r.get("userid"))) {
                    live.put("livestate", 1);
                }
                int liveid = store.nextId("lives", "liveid");
                String stream = "live-" + liveid;
                JSONObject live = new JSONObject();
                live.put("liveid", liveid);
                live.put("anchorid", anchor.getIntValue("userid"));
                live.put("title", r.get("title"));
                live.put("livepic", r.get("livepic"));
                live.put("chatroomid", "room" + liveid);
                live.put("streamname", stream);
                live.put("publishurl", "rtmp://publish.stand-in/fz/" + stream);
                live.put("rtmpstreamurl", "rtmp://play.stand-in/fz/" + stream);
                live.put("flvstreamurl", "http://play.stand-in/fz/" + stream + ".flv");
                live.put("m3u8streamurl", "http://play.stand-in/fz/" + stream + ".m3u8");
                live.put("shareurl", "http://share.stand-in/live/" + liveid);
                live.put("livestate", 0);
                live.put("longitude", r.get("longitude"));
                live.put("dimensionality", r.get("dimensionality"));
                live.put("starttime", System.currentTimeMillis());
                store.insert("lives", live);
                JSONObject data = new JSONObject();
                data.put("liveid", liveid);
                data.put("userid", anchor.getIntValue("userid"));
                data.put("publishurl", live.getString("publishurl"));
                data.put("chatroomid", live.getString("chatroomid"));
                data.put("usernick", anchor.getString("usernick"));
                data.put("userpic", anchor.getString("userpic"));
                data.put("usernumber", anchor.getString("usernumber"));
                data.put("usercount", 0);
                data.put("zazsum", "0");
                data.put("hourrank", String.valueOf(hourRank(store, live)));
                return Routes.ok(data);
            }
        });
        server.route("live/liveroom/endLive.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject live = store.find("lives", "liveid", r.get("liveid"));
                if (live == null || !live.getString("anchorid").equals(r.get("anchorid"))) {
                    return Routes.fail(0, "直播不存在");
                }
                if (live.getIntValue("livestate") == 0) {
                    live.put("livestate", 1);
                    live.put("endtime", System.currentTimeMillis());
                    live.put("likecount", r.getInt("likecount", 0));
                    store.findAll("audience", "liveid", live.get("liveid")).forEach(a -> store.table("audience").remove(a));
                }
                long seconds = (live.getLongValue("endtime") - live.getLongValue("starttime")) / 1000;
                JSONObject data = new JSONObject();
                data.put("time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
                data.put("usersum", String.valueOf(live.getIntValue("viewers")));
                data.put("zazsum", String.valueOf(coinsIn(store, live.getString("liveid"))));
                data.put("likecount", String.valueOf(live.getIntValue("likecount")));
                return Routes.ok(data);
            }
        });
        server.route("live/liveinfo/changeAdm.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject live = running(store, r.get("liveid"));
                if (live == null || !live.getString("anchorid").equals(r.get("anchorid")) || store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "直播不存在");
                }
                for (JSONObject row : store.findAll("liveadmins", "liveid", r.get("liveid"))) {
                    if (row.getString("userid").equals(r.get("userid"))) {
                        store.table("liveadmins").remove(row);
                        return Routes.ok(null);
                    }
                }
                JSONObject row = new JSONObject();
                row.put("liveid", live.getIntValue("liveid"));
                row.put("userid", r.getInt("userid", 0));
                store.insert("liveadmins", row);
                return Routes.ok(null);
            }
        });
        server.route("live/liveinfo/selectAdmMessage.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject admin : store.findAll("liveadmins", "liveid", r.get("liveid"))) {
                    JSONObject user = store.find("users", "userid", admin.get("userid"));
                    JSONObject row = new JSONObject();
                    row.put("userid", user.getIntValue("userid"));
                    row.put("usernick", user.getString("usernick"));
                    row.put("userpic", user.getString("userpic"));
                    rows.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("list", rows);
                return Routes.ok(data);
            }
        });
        server.route("live/liveinfo/isKick.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject live = running(store, r.get("liveid"));
                if (live == null || !live.getString("anchorid").equals(r.get("anchorid"))) {
                    return Routes.fail(0, "直播不存在");
                }
                JSONObject row = new JSONObject();
                row.put("liveid", live.getIntValue("liveid"));
                row.put("userid", r.getInt("userid", 0));
                store.insert("kicks", row);
                JSONObject viewer = audience(store, live.getString("liveid"), r.get("userid"));
                if (viewer != null) {
                    store.table("audience").remove(viewer);
                }
                return Routes.ok(null);
            }
        });
    }

    /** The asker's own line of a ranking (ZAZRankBean.DataBean.InfoBean). */
    static JSONObject rankInfo(JSONObject row) {
        JSONObject info = new JSONObject();
        info.put("rownum", row.getIntValue("rownum"));
        info.put("zazsum", row.getString("zazsum"));
        info.put("usernick", row.getString("usernick"));
        info.put("userpic", row.getString("userpic"));
        info.put("remark", "第" + row.getIntValue("rownum") + "名");
        return info;
    }

    static JSONObject audience(Store store, String liveid, Object userid) {
        for (JSONObject row : store.findAll("audience", "liveid", liveid)) {
            if (row.getString("userid").equals(String.valueOf(userid))) {
                return row;
            }
        }
        return null;
    }
}

/*
 * Part of the backend stand-in (stubs/backend): the coin wallet, recharge and withdraw, tips' pay orders (always unpaid), real-name verification.
 * Wallets (table "wallets": userid, fzbsum, actualmoney, allgain, alipayaccount, withdrawMin) are
 * seeded from seed-wallet.json. A recharge creates an order (table "orders") that stays unpaid:
 * nothing here ever marks an order paid, so the balance only changes through seeded history.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Wallet {
    private Wallet() {
    }

    static final Comparator<JSONObject> NEWEST = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Long.compare(b.getLongValue("createtime"), a.getLongValue("createtime"));
        }
    };

    /** The user's wallet, created empty the first time it is asked for. */
    static JSONObject wallet(Store store, Object userid) {
        JSONObject wallet = store.find("wallets", "userid", userid);
        if (wallet == null) {
            wallet = new JSONObject();
            wallet.put("userid", Integer.parseInt(String.valueOf(userid)));
            wallet.put("fzbsum", 0);
            wallet.put("actualmoney", "0.00");
            wallet.put("allgain", "0.00");
            wallet.put("alipayaccount", "");
            store.insert("wallets", wallet);
        }
        return wallet;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static List<JSONObject> newest(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.sort(out, NEWEST);
        return out;
    }

    private static JSONObject list(List<?> rows) {
        JSONObject data = new JSONObject();
        data.put("list", rows);
        return data;
    }

    private static JSONObject userByToken(Store store, BackendServer.Request r) {
        String token = r.get("logintoken");
        return token.isEmpty() ? null : store.find("users", "logintoken", token);
    }

    private static JSONObject newOrder(Store store, BackendServer.Request r, String payType) {
        JSONObject order = new JSONObject();
        order.put("orderno", "FZB" + System.currentTimeMillis() + store.table("orders").size());
        order.put("userid", r.getInt("userid", 0));
        order.put("buyfzb", r.getInt("buyfzb", 0));
        order.put("givefzb", r.getInt("givefzb", 0));
        order.put("payrmb", r.get("payrmb"));
        order.put("paytype", payType);
        order.put("status", 0);
        order.put("createtime", System.currentTimeMillis());
        return store.insert("orders", order);
    }

    /** The package the user picked, as the server lists it; null when the client sent another price. */
    private static JSONObject category(Store store, BackendServer.Request r) {
        JSONArray categories = store.settings().getJSONArray("rechargeCategories");
        for (int i = 0; categories != null && i < categories.size(); i++) {
            JSONObject c = categories.getJSONObject(i);
            if (c.getString("buyfzb").equals(r.get("buyfzb")) && c.getString("givefzb").equals(r.get("givefzb"))
                    && new BigDecimal(c.getString("payrmb")).compareTo(new BigDecimal(r.get("payrmb").isEmpty() ? "-1" : r.get("payrmb"))) == 0) {
                return c;
            }
        }
        return null;
    }

    static void register(BackendServer server, final Store store) {
        server.route("live/account/getMyAccount.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = userByToken(store, r);
                if (user == null) {
                    return Routes.fail(2, "您的账号已在其他设备登录");
                }
                JSONObject wallet = wallet(store, user.get("userid"));
                JSONObject data = new JSONObject();
                data.put("fzbsum", wallet.getString("fzbsum"));
                data.put("actualmoney", wallet.getString("actualmoney"));
                data.put("allgain", wallet.getString("allgain"));
                return Routes.ok(data);
            }
        });
        server.route("live/account/readyWithdraw.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = userByToken(store, r);
                if (user == null) {
                    return Routes.fail(2, "您的账号已在其他设备登录");
                }
                JSONObject wallet = wallet(store, user.get("userid"));
                JSONObject auth = verified(store, user.get("userid"));
                JSONObject data = new JSONObject();
                String account = wallet.getString("alipayaccount");
                data.put("boundflag", account == null || account.isEmpty() ? "0" : "1");
                data.put("alipayaccount", account == null ? "" : account);
                data.put("operatorname", auth == null ? "" : auth.getString("username"));
                data.put("operatorid", auth == null ? "" : auth.getString("IDcard"));
                data.put("withdrawMin", store.settings().getString("withdrawMin"));
                return Routes.ok(data);
            }
        });
        server.route("live/account/getRechargeCategory.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                if (user == null) {
                    return Routes.fail(0, "用户不存在");
                }
                JSONObject data = new JSONObject();
                data.put("fzbsum", wallet(store, user.get("userid")).getString("fzbsum"));
                data.put("usernumber", user.getString("usernumber"));
                data.put("list", store.settings().getJSONArray("rechargeCategories"));
                return Routes.ok(data);
            }
        });
        server.route("live/pay/wxRechargeFzb.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null || category(store, r) == null) {
                    return Routes.fail(0, "充值套餐不存在");
                }
                JSONObject order = newOrder(store, r, "0");
                JSONObject data = new JSONObject();
                data.put("orderno", order.getString("orderno"));
                data.put("appid", "stand-in-wx-app");
                data.put("partnerid", "stand-in-partner");
                data.put("prepayid", "prepay-" + order.getString("orderno"));
                data.put("package", "Sign=WXPay");
                data.put("noncestr", Routes.newToken());
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is a fresh random token rather than a signature over the other fields,
                // which WeChat Pay's app payment requires, so the WeChat client would reject these
                // parameters.
                data.put("sign", Routes.newToken());
                return Routes.ok(data);
            }
        });
        server.route("live/pay/zfbRechargeFzb.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null || category(store, r) == null) {
                    return Routes.fail(0, "充值套餐不存在");
                }
                JSONObject order = newOrder(store, r, "1");
                JSONObject data = new JSONObject();
                data.put("orderno", order.getString("orderno"));
                // The order string carries no sign or sign_type field, which Alipay's app payment
                // requires, so the Alipay client would reject it.
                data.put("orderString", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no="
                        + order.getString("orderno") + "&total_amount=" + order.getString("payrmb"));
                return Routes.ok(data);
            }
        });
        server.route("live/pay/getOrderInfo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject order = store.find("orders", "orderno", r.get("orderno"));
                if (order == null || !order.getString("userid").equals(r.get("userid"))) {
                    return Routes.fail(0, "订单不存在");
                }
                if (order.getIntValue("status") != 1) {
                    return Routes.fail(0, "订单未支付");
                }
                return Routes.ok(null);
            }
        });
        server.route("live/account/getMyRechargeRecord.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject order : newest(store.findAll("orders", "userid", r.get("userid")))) {
                    if (order.getIntValue("status") == 1) {
                        JSONObject row = new JSONObject();
                        row.put("status", 1);
                        row.put("money", order.getString("payrmb"));
                        row.put("fzb", order.getIntValue("buyfzb") + order.getIntValue("givefzb"));
                        row.put("createtime", order.getLongValue("createtime"));
                        rows.add(row);
                    }
                }
                return Routes.ok(list(Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 12))));
            }
        });
        server.route("live/account/getWithdrawRecord.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> rows = newest(store.findAll("withdraws", "userid", r.get("userid")));
                return Routes.ok(list(Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 12))));
            }
        });
        server.route("live/account/getMyIncomeRecord.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return Routes.ok(list(Routes.page(rewardRows(store, "touserid", r.get("userid"), "income"),
                        r.getInt("currentPage", 1), r.getInt("pageSize", 10))));
            }
        });
        server.route("live/account/getMyConsumeRecord.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return Routes.ok(list(Routes.page(rewardRows(store, "fromuserid", r.get("userid"), "expend"),
                        r.getInt("currentPage", 1), r.getInt("pageSize", 10))));
            }
        });
        server.route("live/account/boundAliPay.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                if (r.get("alipayaccount").trim().isEmpty()) {
                    return Routes.fail(0, "请输入支付宝账号");
                }
                JSONObject wallet = wallet(store, r.get("userid"));
                if (wallet.getString("alipayaccount") != null && !wallet.getString("alipayaccount").isEmpty()) {
                    return Routes.fail(0, "已绑定支付宝账号");
                }
                wallet.put("alipayaccount", r.get("alipayaccount").trim());
                wallet.put("alipayname", r.get("name"));
                return Routes.ok(null);
            }
        });
        server.route("live/account/updateBoundAliPay.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                if (r.get("alipayaccount").trim().isEmpty()) {
                    return Routes.fail(0, "请输入支付宝账号");
                }
                wallet(store, r.get("userid")).put("alipayaccount", r.get("alipayaccount").trim());
                return Routes.ok(null);
            }
        });
        server.route("live/account/insertWithdrawRecord.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                if (user == null) {
                    return Routes.fail(0, "用户不存在");
                }
                JSONObject code = store.find("codes", "phone", user.getString("usermobile"));
                if (code == null || !code.getString("code").equals(r.get("code"))) {
                    return Routes.fail(0, "验证码错误");
                }
                JSONObject wallet = wallet(store, r.get("userid"));
                if (!r.get("alipayaccount").equals(wallet.getString("alipayaccount"))) {
                    return Routes.fail(0, "支付宝账号不一致");
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(r.get("money"));
                } catch (NumberFormatException e) {
                    return Routes.fail(0, "金额有误");
                }
                BigDecimal balance = new BigDecimal(wallet.getString("actualmoney"));
                if (amount.compareTo(new BigDecimal(store.settings().getString("withdrawMin"))) < 0) {
                    return Routes.fail(0, "最少" + store.settings().getString("withdrawMin") + "元");
                }
                if (amount.compareTo(balance) > 0) {
                    return Routes.fail(0, "余额不足");
                }
                store.table("codes").remove(code);
                wallet.put("actualmoney", money(balance.subtract(amount)));
                JSONObject row = new JSONObject();
                row.put("userid", user.getIntValue("userid"));
                row.put("money", money(amount));
                row.put("alipayaccount", wallet.getString("alipayaccount"));
                row.put("status", 0);
                row.put("createtime", System.currentTimeMillis());
                store.insert("withdraws", row);
                return Routes.ok(null);
            }
        });
        server.route("coreapi/video/getVincome.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                JSONObject wallet = wallet(store, r.get("userid"));
                Calendar now = Calendar.getInstance();
                now.set(Calendar.DAY_OF_MONTH, 1);
                now.set(Calendar.HOUR_OF_DAY, 0);
                now.set(Calendar.MINUTE, 0);
                BigDecimal month = BigDecimal.ZERO;
                for (JSONObject reward : store.findAll("rewards", "touserid", r.get("userid"))) {
                    if (reward.getLongValue("createtime") >= now.getTimeInMillis()) {
                        month = month.add(new BigDecimal(reward.getString("money")));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("month", money(month));
                data.put("total", wallet.getString("allgain"));
                data.put("zhognaizhi", wallet.getString("actualmoney"));
                data.put("fenzhongbi", wallet.getString("fzbsum"));
                return Routes.ok(data);
            }
        });
        server.route("coreapi/video/getVincomeRecordByHDPage.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                // the earnings of each of the user's videos: its tips, their sum and the latest one's time
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject video : store.findAll("videos", "userid", r.get("userid"))) {
                    BigDecimal sum = BigDecimal.ZERO;
                    long latest = 0;
                    List<JSONObject> tips = store.findAll("rewards", "videoid", video.get("videoid"));
                    for (JSONObject reward : tips) {
                        sum = sum.add(new BigDecimal(reward.getString("money")));
                        latest = Math.max(latest, reward.getLongValue("createtime"));
                    }
                    if (sum.signum() > 0) {
                        JSONObject row = new JSONObject();
                        row.put("videoid", video.get("videoid"));
                        row.put("videoname", video.get("videoname"));
                        row.put("videopic", video.get("videopic"));
                        row.put("giftnum", tips.size());
                        row.put("income", money(sum));
                        row.put("createtime", latest);
                        rows.add(row);
                    }
                }
                return Routes.ok(list(Routes.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 8))));
            }
        });
        registerVerification(server, store);
    }

    /** Tips between users (table "rewards"), as the income or expense rows of one user. */
    private static List<JSONObject> rewardRows(Store store, String field, String userid, String amountField) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject reward : newest(store.findAll("rewards", field, userid))) {
            JSONObject row = new JSONObject();
            row.putAll(reward);
            row.put(amountField, reward.getDoubleValue("money"));
            JSONObject other = store.find("users", "userid", "income".equals(amountField) ? reward.get("fromuserid") : reward.get("touserid"));
            row.put("usernick", other == null ? "" : other.getString("usernick"));
            row.put("userpic", other == null ? "" : other.getString("userpic"));
            JSONObject video = store.find("videos", "videoid", reward.get("videoid"));
            row.put("videopic", video == null ? "" : video.getString("videopic"));
            row.put("videourl", video == null ? "" : video.getString("videourl"));
            row.put("videotype", video == null ? 0 : video.getIntValue("videotype"));
            rows.add(row);
        }
        return rows;
    }

    /** The user's latest real-name verification that is pending or passed, or null. */
    static JSONObject verified(Store store, Object userid) {
        JSONObject last = null;
        for (JSONObject row : store.findAll("authentications", "userid", userid)) {
            last = row;
        }
        return last;
    }

    static boolean validIdCard(String id) {
        return id != null && id.matches("\\d{17}[\\dXx]");
    }

    private static void registerVerification(BackendServer server, final Store store) {
        server.route("coreapi/authentication/validateCard.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "userid", r.get("userid")) == null) {
                    return Routes.fail(0, "用户不存在");
                }
                if (r.get("username").trim().isEmpty() || !validIdCard(r.get("IDcard"))) {
                    return Routes.fail(0, "身份证号码有误");
                }
                if (store.find("authentications", "IDcard", r.get("IDcard")) != null) {
                    return Routes.fail(0, "该身份证已被认证");
                }
                return Routes.ok(null);
            }
        });
        server.route("coreapi/authentication/userAuthentication.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                if (user == null) {
                    return Routes.fail(0, "用户不存在");
                }
                String type = r.get("type");
                JSONObject row = new JSONObject();
                row.put("userid", user.getIntValue("userid"));
                row.put("type", type);
                row.put("createtime", System.currentTimeMillis());
                if ("2".equals(type)) {
                    // assisted: a code handed out by a verified helper passes at once
                    JSONObject help = store.find("helpcodes", "code", r.get("code"));
                    if (help == null || help.getBooleanValue("used")) {
                        return Routes.fail(0, "验证码无效");
                    }
                    help.put("used", true);
                    row.put("helper", help.get("userid"));
                    row.put("state", "passed");
                    user.put("usertype", "0");
                } else {
                    if (r.get("frontpic").isEmpty() || !ossHolds(store, r.get("frontpic"))) {
                        return Routes.fail(0, "请上传照片");
                    }
                    if ("0".equals(type) && (r.get("username").trim().isEmpty() || !validIdCard(r.get("IDcard")))) {
                        return Routes.fail(0, "身份证号码有误");
                    }
                    if ("1".equals(type) && (r.get("handpic").isEmpty() || r.get("licensepic").isEmpty() || r.get("authorization").isEmpty())) {
                        return Routes.fail(0, "请完善资料");
                    }
                    row.put("username", r.get("username"));
                    row.put("IDcard", r.get("IDcard"));
                    row.put("frontpic", r.get("frontpic"));
                    row.put("handpic", r.get("handpic"));
                    row.put("licensepic", r.get("licensepic"));
                    row.put("authorization", r.get("authorization"));
                    row.put("state", "pending");
                    user.put("usertype", "2");
                }
                store.insert("authentications", row);
                return Routes.ok(null);
            }
        });
    }

    /** Whether the picture URL names an object that was put to the OSS stand-in. */
    static boolean ossHolds(Store store, String url) {
        for (JSONObject object : store.table("oss")) {
            if (url.endsWith("/" + object.getString("key"))) {
                return true;
            }
        }
        return false;
    }
}

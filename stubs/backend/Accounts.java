/*
 * Part of the backend stand-in (stubs/backend): start-up configuration and accounts — server
 * config, start notice, sys hint, SMS codes, register, log in (phone + password, or a third-party
 * openid), reset password, user details by login token (999 for an unknown token), log out, the
 * devices phones log in on.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

final class Accounts {
    private static final Random CODES = new Random();

    private Accounts() {
    }

    static void register(BackendServer server, final Store store) {
        server.route("coreapi/manageWeb/systemConfiguration.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject config = new JSONObject();
                config.putAll(store.settings().getJSONObject("serverConfig"));
                // uploads go to this server's own OSS stand-in endpoint, named by host name: for an
                // IP endpoint the OSS SDK sends a null Host header, which OkHttp refuses (see Oss)
                String oss = System.getProperty("melbenex.host", "") + "oss/";
                config.put("endPoint", oss.replace("//127.0.0.1:", "//localhost:"));
                config.put("customEndpoint", oss);
                return Routes.ok(config);
            }
        });
        server.route("coreapi/sysMessage/getStart.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject row = new JSONObject();
                row.put("opentype", r.get("opentype"));
                row.put("time", System.currentTimeMillis());
                store.insert("starts", row);
                return Routes.ok(null);
            }
        });
        server.route("material/sys/getSysHintConfig.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject data = new JSONObject();
                data.put("sysvalue", store.settings().getString("sysHintValue"));
                return Routes.ok(data);
            }
        });
        server.route("coreapi/MbUserper/getCode.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                // the sign-up screens send "phone"; the change-password/phone screens send "recnum"
                String phone = r.get("phone").isEmpty() ? r.get("recnum") : r.get("phone");
                if (!phone.matches("1\\d{10}")) {
                    return codeFail("手机号不正确");
                }
                // past smsFreeSends codes within ten minutes, a further code needs the image captcha,
                // where the screens offer one: HttpApi.sendMobileCode's request (it sends imgcode)
                long now = System.currentTimeMillis();
                int recent = 0;
                for (JSONObject sent : store.findAll("smslog", "phone", phone)) {
                    if (now - sent.getLongValue("time") < 10 * 60 * 1000L) {
                        recent++;
                    }
                }
                int free = store.settings().containsKey("smsFreeSends") ? store.settings().getIntValue("smsFreeSends") : 2;
                if (recent >= free && r.params.containsKey("imgcode")) {
                    JSONObject captcha = store.find("captchas", "phone", phone);
                    if (r.get("imgcode").isEmpty()) {
                        store.table("captchas").remove(captcha);
                        captcha = new JSONObject();
                        captcha.put("phone", phone);
                        captcha.put("text", String.valueOf(1000 + CODES.nextInt(9000)));
                        captcha.put("image", Captcha.NAME_PREFIX + Routes.newToken() + ".png");
                        store.insert("captchas", captcha);
                        JSONObject data = new JSONObject();
                        data.put("message", captcha.getString("image"));
                        JSONObject out = Routes.fail(2, "请输入图片验证码");
                        out.put("data", data);
                        return out;
                    }
                    if (captcha == null || !captcha.getString("text").equals(r.get("imgcode"))) {
                        return codeFail("图片验证码错误");
                    }
                    store.table("captchas").remove(captcha);
                }
                String code = String.valueOf(100000 + CODES.nextInt(900000));
                store.table("codes").remove(store.find("codes", "phone", phone));
                JSONObject row = new JSONObject();
                row.put("phone", phone);
                row.put("code", code);
                row.put("smstype", r.get("smstype"));
                store.insert("codes", row);
                JSONObject sent = new JSONObject();
                sent.put("phone", phone);
                sent.put("time", now);
                store.insert("smslog", sent);
                return Routes.ok(null);
            }
        });
        server.route("coreapi/MbUserper/mobileLogin.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "usermobile", r.get("phone"));
                if (user == null) {
                    return Routes.fail(0, "该手机号未注册");
                }
                boolean byPassword = !r.get("password").isEmpty();
                if (byPassword ? !r.get("password").equals(user.getString("password")) : !codeMatches(store, r)) {
                    return Routes.fail(0, byPassword ? "密码错误" : "验证码错误");
                }
                return Routes.ok(session(user));
            }
        });
        server.route("coreapi/MbUserper/threeLogin.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                // a third-party account is the user of that login type and openid; the first login
                // creates it without a phone
                if (r.get("userlogintype").isEmpty() || r.get("useropenid").isEmpty()) {
                    return Routes.fail(0, "授权信息不完整");
                }
                for (JSONObject user : store.findAll("users", "useropenid", r.get("useropenid"))) {
                    if (r.get("userlogintype").equals(user.getString("userlogintype"))) {
                        return Routes.ok(session(user));
                    }
                }
                JSONObject user = newUser(store, "", "", r.get("usernick"), r.get("userpic"));
                user.put("userlogintype", r.get("userlogintype"));
                user.put("useropenid", r.get("useropenid"));
                return Routes.ok(session(user));
            }
        });
        server.route("coreapi/MbUserper/userRegister.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "usermobile", r.get("phone")) != null) {
                    return Routes.fail(0, "该手机号已注册");
                }
                if (!codeMatches(store, r)) {
                    return Routes.fail(0, "验证码错误");
                }
                JSONObject user = newUser(store, r.get("phone"), r.get("password"),
                        "用户" + r.get("phone").substring(Math.max(0, r.get("phone").length() - 4)), "");
                return Routes.ok(session(user));
            }
        });
        server.route("coreapi/MbUserper/alterPassword.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "usermobile", r.get("phone"));
                if (user == null) {
                    return Routes.fail(0, "该手机号未注册");
                }
                if (!codeMatches(store, r)) {
                    return Routes.fail(0, "验证码错误");
                }
                user.put("password", r.get("password"));
                return Routes.ok(session(user));
            }
        });
        server.route("coreapi/user/selectUserInfo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "logintoken", r.get("logintoken"));
                if (user == null || r.get("logintoken").isEmpty()) {
                    return Routes.fail(999, "登录超时，请重新登录");
                }
                JSONObject data = public_(user);
                String uid = user.getString("userid");
                data.put("videocount", String.valueOf(store.findAll("videos", "userid", uid).size()));
                data.put("attentioncount", String.valueOf(store.findAll("follows", "userid", uid).size()));
                data.put("fanscount", String.valueOf(store.findAll("follows", "target", uid).size()));
                return Routes.ok(data);
            }
        });
        server.route("coreapi/MbUserper/userLogOut.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "logintoken", r.get("logintoken"));
                if (user == null) {
                    return Routes.fail(0, "未登录");
                }
                user.remove("logintoken");
                return Routes.ok(null);
            }
        });
        server.route("coreapi/MbUserper/updatePassword.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "usermobile", r.get("phone"));
                if (user == null) {
                    return Routes.fail(0, "该手机号未注册");
                }
                if (!r.get("password").matches("[A-Za-z0-9]{6,18}")) {
                    return Routes.fail(0, "密码必须由6-18位字母或数字组成");
                }
                if (!codeMatches(store, r)) {
                    return Routes.fail(0, "验证码错误");
                }
                user.put("password", r.get("password"));
                return Routes.ok(null);
            }
        });
        server.route("coreapi/MbUserper/updatePhone.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                if (user == null || !r.get("oldphone").equals(user.getString("usermobile"))) {
                    return Routes.fail(0, "当前绑定的手机号不正确");
                }
                if (store.find("users", "usermobile", r.get("newphone")) != null) {
                    return Routes.fail(0, "该手机号已被绑定");
                }
                if (!codeMatches(store, r.get("newphone"), r.get("code"))) {
                    return Routes.fail(0, "验证码错误");
                }
                user.put("usermobile", r.get("newphone"));
                return Routes.ok(null);
            }
        });
        server.route("coreapi/authentication/insertPhone.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                if (user == null) {
                    return Routes.fail(0, "用户不存在");
                }
                if (!r.get("phone").matches("1\\d{10}")) {
                    return Routes.fail(0, "手机号不正确");
                }
                JSONObject holder = store.find("users", "usermobile", r.get("phone"));
                if (holder != null && holder != user) {
                    return Routes.fail(0, "该手机号已被绑定");
                }
                if (!codeMatches(store, r)) {
                    return Routes.fail(0, "验证码错误");
                }
                user.put("usermobile", r.get("phone"));
                return Routes.ok(null);
            }
        });
        server.route("coreapi/user/updateUserInfo.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "logintoken", r.get("logintoken"));
                if (user == null || r.get("logintoken").isEmpty()) {
                    return Routes.fail(999, "登录超时，请重新登录");
                }
                if (r.params.containsKey("usernick") && r.get("usernick").trim().isEmpty()) {
                    return Routes.fail(0, "昵称不能为空");
                }
                for (String field : new String[]{"usernick", "signature", "userdescription", "userpic"}) {
                    if (r.params.containsKey(field)) {
                        user.put(field, r.get(field));
                    }
                }
                return Routes.ok(public_(user));
            }
        });
        server.route("coreapi/user/changeInfoPush.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = store.find("users", "userid", r.get("userid"));
                if (user == null) {
                    return Routes.fail(0, "用户不存在");
                }
                user.put("pushflag", r.get("pushflag"));
                return Routes.ok(null);
            }
        });
        server.route("coreapi/user/useradvice.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (r.get("content").isEmpty()) {
                    return Routes.fail(0, "反馈信息不能为空");
                }
                JSONObject row = new JSONObject();
                row.put("userid", r.get("userid"));
                row.put("content", r.get("content"));
                row.put("contactway", r.get("contactway"));
                row.put("os", r.get("os"));
                store.insert("feedback", row);
                return Routes.ok(null);
            }
        });
        server.route("coreapi/versions/selectByVersionsNum.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                // the newest published version; an update when it is above the client's
                JSONObject newest = null;
                for (JSONObject v : store.table("versions")) {
                    if (newest == null || compareVersions(v.getString("versionsnum"), newest.getString("versionsnum")) > 0) {
                        newest = v;
                    }
                }
                if (newest == null) {
                    return Routes.fail(0, "暂无版本");
                }
                JSONObject data = new JSONObject();
                data.putAll(newest);
                data.put("updatetype", compareVersions(newest.getString("versionsnum"), r.get("versionsnum")) > 0 ? 1 : 0);
                return Routes.ok(data);
            }
        });
        server.route("coreapi/manageWeb/phoneAndDevice.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                // the device (mobilenum) a phone (phonenum) logged in on, one row per pair
                for (JSONObject row : store.findAll("devices", "phonenum", r.get("phonenum"))) {
                    if (row.getString("mobilenum").equals(r.get("mobilenum"))) {
                        return Routes.ok(null);
                    }
                }
                JSONObject row = new JSONObject();
                row.put("phonenum", r.get("phonenum"));
                row.put("mobilenum", r.get("mobilenum"));
                store.insert("devices", row);
                return Routes.ok(null);
            }
        });
    }

    /** Compares dotted version numbers part by part ("1.10" is above "1.9"); missing parts count 0. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean codeMatches(Store store, BackendServer.Request r) {
        return codeMatches(store, r.get("phone"), r.get("code"));
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    static boolean codeMatches(Store store, String phone, String given) {
        JSONObject code = store.find("codes", "phone", phone);
        if (code == null || given.isEmpty() || !code.getString("code").equals(given)) {
            return false;
        }
        store.table("codes").remove(code);
        return true;
    }

    /** A refusal of the code screens, whose bean reads the message inside data. */
    private static JSONObject codeFail(String message) {
        JSONObject out = Routes.fail(0, message);
        JSONObject data = new JSONObject();
        data.put("message", message);
        out.put("data", data);
        return out;
    }

    /** A fresh login token for the user, and the user's public fields with it. */
    /** A new ordinary user (usertype 1), stored with the next user id and number. */
    private static JSONObject newUser(Store store, String mobile, String password, String nick, String pic) {
        JSONObject user = new JSONObject();
        int id = store.nextId("users", "userid");
        user.put("userid", id);
        user.put("usernumber", String.valueOf(100000 + id));
        user.put("usermobile", mobile);
        user.put("password", password);
        user.put("usernick", nick);
        user.put("userpic", pic);
        user.put("signature", "");
        user.put("userdescription", "");
        user.put("usertype", "1");
        return store.insert("users", user);
    }

    private static JSONObject session(JSONObject user) {
        user.put("logintoken", Routes.newToken());
        JSONObject data = public_(user);
        data.put("logintoken", user.getString("logintoken"));
        return data;
    }

    static JSONObject public_(JSONObject user) {
        JSONObject data = new JSONObject();
        data.putAll(user);
        data.remove("password");
        data.remove("logintoken");
        data.put("user_type", user.getString("usertype"));
        return data;
    }
}

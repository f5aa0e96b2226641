/*
 * Part of the backend stand-in (stubs/backend): start-up configuration and accounts — server
 * config, start notice, sys hint, SMS codes, register, log in (phone + password), reset password,
 * user details by login token (999 for an unknown token), log out.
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
                // IP endpoint the OSS SDK sends a null Host header, which OkHttp refuses
                config.put("endPoint", System.getProperty("melbenex.host", "").replace("//127.0.0.1:", "//localhost:") + "oss/");
                config.put("customEndpoint", System.getProperty("melbenex.host", "") + "oss/");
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
                String phone = r.get("phone");
                if (!phone.matches("1\\d{10}")) {
                    return Routes.fail(0, "手机号不正确");
                }
                String code = String.valueOf(100000 + CODES.nextInt(900000));
                store.table("codes").remove(store.find("codes", "phone", phone));
                JSONObject row = new JSONObject();
                row.put("phone", phone);
                row.put("code", code);
                row.put("smstype", r.get("smstype"));
                store.insert("codes", row);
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
        server.route("coreapi/MbUserper/userRegister.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (store.find("users", "usermobile", r.get("phone")) != null) {
                    return Routes.fail(0, "该手机号已注册");
                }
                if (!codeMatches(store, r)) {
                    return Routes.fail(0, "验证码错误");
                }
                JSONObject user = new JSONObject();
                int id = store.nextId("users", "userid");
                user.put("userid", id);
                user.put("usernumber", String.valueOf(100000 + id));
                user.put("usermobile", r.get("phone"));
                user.put("password", r.get("password"));
                user.put("usernick", "用户" + r.get("phone").substring(Math.max(0, r.get("phone").length() - 4)));
                user.put("userpic", "");
                user.put("signature", "");
                user.put("userdescription", "");
                user.put("usertype", "1");
                store.insert("users", user);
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
        server.route("coreapi/manageWeb/phoneAndDevice.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return Routes.ok(null);
            }
        });
    }

    private static boolean codeMatches(Store store, BackendServer.Request r) {
        JSONObject code = store.find("codes", "phone", r.get("phone"));
        return code != null && code.getString("code").equals(r.get("code"));
    }

    /** A fresh login token for the user, and the user's public fields with it. */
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

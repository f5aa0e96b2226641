/*
 * Collects the app's server calls as static methods. Each builds a form POST with OkHttpUtils
 * against a URL from AdressApi and starts it asynchronously with execute, so every method returns
 * before any reply exists. Most methods pass the caller's StringCallback straight to the request,
 * which leaves parsing and error handling at the call site. The rest supply their own callback
 * that ignores errors and either drops or logs the reply; userAttention also posts a RefreshEvent
 * on success, and the three-argument changeLike posts a ChangeLikeEvent before sending. Some
 * methods read the user id or token from UserInfoUtils instead of taking it as an argument, and
 * the class keeps no mutable state, so calls need no particular order.
 */
package com.melbenex.setting;

import android.content.Context;
import android.util.Log;

import com.melbenex.application.FZApplication;
import com.melbenex.eventtype.ChangeLikeEvent;
import com.melbenex.eventtype.RefreshEvent;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

/**
 * Every method returns void, so results reach callers only through a StringCallback: one passed
 * in, or an anonymous one built here that hands nothing back.
 */
public class HttpApi {
    /**
     * Tag for the Log.i and Log.v lines that echo requests. Those lines print the parameters as a
     * query string for reading in logcat, while the real request carries them in the POST form
     * body.
     */
    public static final String HTTPTAG = "HTTPS";
    //主地址
    public static final String HOST_NAME = System.getProperty("melbenex.www.host", "https://www.videoapp.example/");
    /**
     * These values are Strings so they can go straight into addParams, which in this class only
     * ever receives String values; int arguments elsewhere are converted before they are added.
     */
    public static final String REGISTER_CODE = "1";
    public static final String FIX_PASSWORD = "2";
    public static final String REQUEST_SUCCESS = "1";
    /**
     * Eight items per page, as text to match the String pageSize parameters of the list methods.
     * getUserVideoList and getSearchActivityList fix their own page size of ten instead.
     */
    public static final String PAGE_SIZE = "8";

    /**
     * 记录播放历史
     *
     * @param userid
     * @param videoid
     */
    public static void postBrowingHistory(String userid, String videoid) {
        Log.i(HTTPTAG, AdressApi.browingHistory() + "?userid=" + userid + "&videoid=" + videoid);
        // Fire-and-forget. Both callback methods are empty, so a failed history record is neither
        // retried nor reported to the caller.
        OkHttpUtils.post().url(AdressApi.browingHistory())
                .addParams("userid", userid)
                .addParams("videoid", videoid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    public static void loginInfo(String userId, String lng, String lat) {
        // This logs under the tag dbg rather than HTTPTAG, so it does not show when logcat is
        // filtered by HTTPTAG.
        Log.d("dbg", "lon=" + lng + "========dim=" + lat);
        // The three values reach AdressApi.loginInfo with lat before lng, the reverse of this
        // method's own parameter order. No form fields are added and the reply is discarded.
        OkHttpUtils.post().url(AdressApi.loginInfo(userId, lat, lng)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * 微信登录
     *
     * @param userlogintype   登录方式
     * @param useropenid      用户openid
     * @param userweixintoke  微信token
     * @param usernick        用户昵称
     * @param userpic         用户头像
     * @param deviceid        设备唯一标识
     * @param unionid         微信唯一标识
     * @param stringCallback:回调方法
     */
    public static void otherlogin(String userlogintype, String useropenid, String userweixintoke, String usernick, String userpic, String deviceid, String unionid, StringCallback stringCallback) {
        // The log line replaces the token with *** and leaves out unionid, so neither value is
        // ever printed.
        Log.i(HTTPTAG, AdressApi.otherlogin() + "?userlogintype=" + userlogintype + "&useropenid=" + useropenid + "&userweixintoke=***" + "&usernick=" + usernick
                + "&userpic=" + userpic + "&deviceid=" + deviceid
        );
        // Calling equals on the literal is null-safe, so null and empty unionid both take this
        // branch and the unionid field is left out of the form. For example, unionid "" sends
        // seven fields and "u1" sends eight.
        if (("").equals(unionid) || unionid == null) {
            // The userweixintoke argument goes under the key userweixintoken, and pushkey is
            // always sent empty.
            OkHttpUtils.post().url(AdressApi.otherlogin())
                    .addParams("userlogintype", userlogintype)
                    .addParams("useropenid", useropenid)
                    .addParams("userweixintoken", userweixintoke)
                    .addParams("usernick", usernick)
                    .addParams("userpic", userpic)
                    .addParams("deviceid", deviceid)
                    .addParams("pushkey", "")
                    .build().execute(stringCallback);
        } else {
            // Same form as the branch above plus unionid. Because the chain is duplicated, a new
            // field must be added to both branches or the two login paths will send different
            // data.
            OkHttpUtils.post().url(AdressApi.otherlogin())
                    .addParams("userlogintype", userlogintype)
                    .addParams("useropenid", useropenid)
                    .addParams("userweixintoken", userweixintoke)
                    .addParams("usernick", usernick)
                    .addParams("userpic", userpic)
                    .addParams("deviceid", deviceid)
                    .addParams("unionid", unionid)
                    .addParams("pushkey", "")
                    .build().execute(stringCallback);
        }
    }


    /**
     * 手机号登录接口
     *
     * @param phone          手机号
     * @param deviceid       设备唯一标识deviceid
     * @param code           验证码
     * @param password       密码
     * @param stringCallback:回调方法
     */
    public static void login(String phone, String deviceid, String code, String password, StringCallback stringCallback) {
        // Code and password travel only in the form body, and this method writes no log line.
        // pushkey is sent empty, as in the register, password and token calls.
        OkHttpUtils.post().url(AdressApi.login())
                .addParams("phone", phone)
                .addParams("deviceid", deviceid)
                .addParams("code", code)
                .addParams("password", password)
                .addParams("pushkey", "")
                .build().execute(stringCallback);
    }

    /**
     * 发送短信验证码接口
     *
     * @param phone          手机号
     * @param smstype        验证码类型
     * @param stringCallback:回调方法
     */
    public static void sendMobileCode(String phone, String smstype, String imgcode, StringCallback stringCallback) {
        // Unlike login, this logs every parameter it sends. smstype is passed through unchanged,
        // so the caller picks its value, and imgcode is sent with every request.
        Log.i(HTTPTAG, AdressApi.sendMobileCode() + "?phone=" + phone + "&imgcode=" + imgcode + "&smstype=" + smstype);
        OkHttpUtils.post()
                .url(AdressApi.sendMobileCode())
                .addParams("phone", phone)
                .addParams("imgcode", imgcode)
                .addParams("smstype", smstype)
                .build().execute(stringCallback);
    }

    /**
     * 首页列表接口
     *
     * @param currentpage:当前页
     * @param stringCallback
     */
    public static void postHomeList(String currentpage, StringCallback stringCallback) {
        Log.i(HTTPTAG, AdressApi.postHomeList() + "?currentpage=" + currentpage);
        // Only the page number is sent. This list, unlike most of the paged lists here, sends no
        // page size and no user id.
        OkHttpUtils.post().url(AdressApi.postHomeList())
                .addParams("currentpage", currentpage)
                .build().execute(stringCallback);
    }


    /**
     * 关注接口
     *
     * @param topicId
     * @param userId
     */
    public static void addAttention(String topicId, String userId) {
        Log.i(HTTPTAG, AdressApi.postAddGuanZhu() + "?topicid=" + topicId + "&userid=" + userId);
        // This is the one request in the class that adds a header: a fixed key header next to
        // topicid and userid. The outcome is ignored either way.
        OkHttpUtils.post().url(AdressApi.postAddGuanZhu())
                .addParams("topicid", topicId)
                .addParams("userid", userId)
                .addHeader("key", "===")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }


    public static void phoneAndDevice(String usertype, String mobilecode) {
        // Both values reach the server only through the URL built by AdressApi.phoneAndDevice. The
        // form body stays empty and the reply is dropped.
        OkHttpUtils.post().url(AdressApi.phoneAndDevice(usertype, mobilecode)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    public static void getRecommendUser(String userid, String pageindex, StringCallback callback) {
        // Like getUserVideo below, this hands its arguments to AdressApi for the URL and adds no
        // form fields. The caller's callback gets the raw reply text.
        OkHttpUtils.post().url(AdressApi.getRecommendUser(userid, pageindex))
                .build().execute(callback);
    }

    public static void getUserVideo(String userid, String pageindex, String pagesize, StringCallback callback) {
        OkHttpUtils.post().url(AdressApi.getUserVideo(userid, pageindex, pagesize))
                .build().execute(callback);
    }

    /**
     * 取消关注接口
     *
     * @param topicId
     * @param userId
     */
    public static void cancelAttention(String topicId, String userId) {
        Log.i(HTTPTAG, AdressApi.postCancelGuanZhu() + "?topicid=" + topicId + "&userid=" + userId);
        // Counterpart of addAttention with the same two fields but without the header. Errors and
        // replies are both ignored.
        OkHttpUtils.post().url(AdressApi.postCancelGuanZhu())
                .addParams("topicid", topicId)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * 收藏视频
     *
     * @param videoid
     * @param userId
     * @param collectionFlag: 收藏标识
     */
    public static void changeCollect(String videoid, String userId, int collectionFlag) {
        Log.i(HTTPTAG, AdressApi.postchangeCollect() + "?collectFlag=" + String.valueOf(collectionFlag) + "&videoid=" + videoid + "&userid=" + userId);
        // String.valueOf turns the int flag into text, so 1 is sent as "1". No event is posted, so
        // any screen showing the collect state has to update itself.
        OkHttpUtils.post().url(AdressApi.postchangeCollect())
                .addParams("collectFlag", String.valueOf(collectionFlag))
                .addParams("videoid", videoid)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * 喜欢视频
     *
     * @param videoid
     * @param likeflag  ：喜欢标识
     */
    public static void changeLike(Context context, String videoid, int likeflag) {
        // The ChangeLikeEvent goes out before the request is even queued, so subscribers update at
        // once with videoid, likeflag and 0. Because onError is empty, nothing reverts that update
        // if the server call fails.
        EventBus.getDefault().post(new ChangeLikeEvent(videoid, likeflag, 0));
        // likeflag + "" converts the int to text, so 0 becomes "0". The user id is read from
        // UserInfoUtils at this moment rather than taken as a parameter.
        OkHttpUtils.post().url(AdressApi.postchangeLike())
                .addParams("likeflag", likeflag + "")
                .addParams("videoid", videoid)
                .addParams("userid", UserInfoUtils.getUid(context))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * Sends the same request as the three-argument overload but posts no ChangeLikeEvent, so
     * callers using this form must refresh their own views. The extra flag string is not added to
     * the form.
     */
    public static void changeLike(Context context, String videoid, int likeflag, String flag) {
        OkHttpUtils.post().url(AdressApi.postchangeLike())
                .addParams("likeflag", likeflag + "")
                .addParams("videoid", videoid)
                .addParams("userid", UserInfoUtils.getUid(context))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * 关注用户
     *
     * @param myuserid
     * @param userId
     * @param likeflag
     */
    public static void userAttention(String myuserid, String userId, int likeflag, int flag) {
        // AdressApi.userAttention is called twice, once for the log and once for the request, so
        // it has to return the same URL for the same arguments or the log will not match what was
        // sent.
        Log.i(HTTPTAG, AdressApi.userAttention(myuserid, userId, likeflag, flag));
        // All four values go through the URL and the form body is empty.
        OkHttpUtils.post().url(AdressApi.userAttention(myuserid, userId, likeflag, flag)).build().execute(new StringCallback() {
            // A failed request posts no RefreshEvent, so listeners keep showing their old data.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The RefreshEvent goes out once the server has the new follow state, so
                // listeners reload what it now holds. The reply itself is only logged.
                Logger.json(response);
                EventBus.getDefault().post(new RefreshEvent(""));
            }
        });
    }

    /**
     * 关注用户
     *
     */
    public static void userLiveAttention(String myuserid, String userId, int likeflag, int flag) {
        Log.i(HTTPTAG, AdressApi.userLiveAttention(myuserid, userId, likeflag, flag));
        // Same shape as userAttention but against a different endpoint. A successful reply is only
        // logged and posts no RefreshEvent.
        OkHttpUtils.post().url(AdressApi.userLiveAttention(myuserid, userId, likeflag, flag)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
            }
        });
    }

    /**
     * 删除播放历史
     *
     * @param userId
     * @param deviceId
     */
    public static void delUserHistory(String browinghistoryids, String userId, String deviceId, StringCallback callback) {
        // browinghistoryids holds the history ids as a single String whose format the caller
        // chooses. The device id is sent along with the user id.
        OkHttpUtils.post().url(AdressApi.delectHistory())
                .addParams("browinghistoryids", browinghistoryids)
                .addParams("userid", userId)
                .addParams("deviceid", deviceId)
                .build().execute(callback);
    }

    /**
     * 删除短视频专辑
     *
     * @param variousid
     * @param userId
     */
    public static void delVarious(String variousid, String userId, StringCallback callback) {
        // The single variousid argument is sent under the plural key variousids.
        OkHttpUtils.post().url(AdressApi.delVarious())
                .addParams("variousids", variousid)
                .addParams("userid", userId)
                .build().execute(callback);
    }

    /**
     * 删除短视频专辑中的视频
     *
     * @param variousid
     * @param userId
     * @param vids
     */
    public static void delVariousVideo(String variousid, String userId, String vids, StringCallback callback) {
        // vids goes under videoids, next to the one variousid the videos belong to.
        OkHttpUtils.post().url(AdressApi.delVariousVideo())
                .addParams("variousid", variousid)
                .addParams("userid", userId)
                .addParams("videoids", vids)
                .build().execute(callback);
    }


    /**
     * 获取我的短视频专辑列表，或获取别的用户公开的短视频专辑列表
     *
     * @param userId
     * @param createuserId 创建用户ID
     * @param pageSize
     * @param currentPage
     */
    public static void getVariousList(String userId, String createuserId, String pageSize, String currentPage, StringCallback callback) {
        // Both userid and createuserid are sent on every call. The paging keys use the camel-case
        // names pageSize and currentPage.
        OkHttpUtils.post().url(AdressApi.getVariousList())
                .addParams("userid", userId)
                .addParams("createuserid", createuserId)
                .addParams("pageSize", pageSize)
                .addParams("currentPage", currentPage)
                .build().execute(callback);
    }

    /**
     * 获取短视频专辑中的视频列表
     *
     * @param userid    当前用户
     * @param variousId 短视频专辑ID
     * @param pageSize
     * @param currentPage
     */
    public static void getVariousVideoList(String userid, String variousId, String pageSize, String currentPage, StringCallback callback) {
        // Paging is passed through as caller-supplied text, so the caller chooses both page size
        // and page number.
        OkHttpUtils.post().url(AdressApi.getVariousVideoList())
                .addParams("userid", userid)
                .addParams("variousid", variousId)
                .addParams("pageSize", pageSize)
                .addParams("currentPage", currentPage)
                .build().execute(callback);
    }

    /**
     * 获取token
     *
     * @param deviceId
     * @param callback
     */
    public static void getToken(String deviceId, StringCallback callback) {
        // Only the device id and an empty pushkey are sent. No user id or password is part of this
        // request.
        Log.i(HTTPTAG, AdressApi.deviceLogin() + "?deviceid=" + deviceId);
        OkHttpUtils.post()
                .url(AdressApi.deviceLogin())
                .addParams("deviceid", deviceId)
                .addParams("pushkey", "")
                .build().execute(callback);
    }

    /**
     * 获取单个视频数据接口
     *
     * @param videoId
     * @param callback
     */
    public static void getNewVideo(final String videoId, StringCallback callback) {
        // This overload posts to the getNewVideo endpoint with no type. The overload below
        // switches to getNewTypeVideo when a type is given.
        Log.i(HTTPTAG, AdressApi.getNewVideo() + "videoid=" + videoId);
        OkHttpUtils.post().url(AdressApi.getNewVideo())
                .addParams("videoid", videoId)
                .build().execute(callback);

    }
    public static void getNewVideo(final String videoId,String type, StringCallback callback) {
        Log.i(HTTPTAG, AdressApi.getNewTypeVideo() + "videoid=" + videoId);
        // Adds the type field next to videoid. Choosing this overload also changes the endpoint,
        // not just the form.
        OkHttpUtils.post().url(AdressApi.getNewTypeVideo())
                .addParams("videoid", videoId)
                .addParams("type", type)
                .build().execute(callback);

    }
    public static void getNewAYYTypeVideo(final String videoId,String type, StringCallback callback) {
        Log.i(HTTPTAG, AdressApi.getNewAYYTypeVideo() + "videoid=" + videoId);
        // Sends the same two fields as the typed getNewVideo but to its own AdressApi endpoint.
        OkHttpUtils.post().url(AdressApi.getNewAYYTypeVideo())
                .addParams("videoid", videoId)
                .addParams("type", type)
                .build().execute(callback);

    }

    public static void updatePassword(String phone, String deviceId, String code, String password, StringCallback callback) {
        // Sends the same five fields as userRegister, so the server can tell the two requests
        // apart only by URL.
        OkHttpUtils.post()
                .url(AdressApi.alterPassword())
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("password", password)
                .addParams("deviceid", deviceId)
                .addParams("pushkey", "")
                .build().execute(callback);
    }

    public static void userRegister(String phone, String deviceId, String code, String password, StringCallback callback) {
        // The code, password and device id go in the form body and are not logged. pushkey is
        // always empty.
        OkHttpUtils.post()
                .url(AdressApi.userRegister())
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("password", password)
                .addParams("deviceid", deviceId)
                .addParams("pushkey", "")
                .build().execute(callback);
    }

    //获取喜欢列表
    public static void getLikeList(String userId, int currentPage, StringCallback callback) {
        // currentPage is an int here and goes through String.valueOf, so page 2 is sent as "2".
        Log.i(HTTPTAG, AdressApi.getLikeList() + "?userid=" + userId + "&currentPage=" + String.valueOf(currentPage));
        OkHttpUtils.post().url(AdressApi.getLikeList())
                .addParams("userid", userId)
                .addParams("currentPage", String.valueOf(currentPage))
                .build().execute(callback);
    }

    /**
     * 记录标签
     *
     * @param userId
     * @param label
     */
    public static void postRecordLabel(String userId, String label, StringCallback callback) {
        Log.i(HTTPTAG, AdressApi.postRecprd() + "?userid=" + userId + "&labelname=" + label);
        // The label is sent under the key labelname.
        OkHttpUtils.post().url(AdressApi.postRecprd())
                .addParams("userid", userId)
                .addParams("labelname", label)
                .build().execute(callback);
    }

    /**
     * 插入手机号
     *
     * @param userid:用户ID
     * @param phone:手机号
     * @param callback
     */
    public static void insertPhone(String userid, String phone, String mobilecode, StringCallback callback) {
        Log.i(HTTPTAG, AdressApi.insertPhone() + "?userid=" + userid + "&phone=" + phone + "&code=" + mobilecode);
        // The mobile code is sent under the key code, and it also appears in the log line above.
        OkHttpUtils.post().url(AdressApi.insertPhone())
                .addParams("userid", userid)
                .addParams("phone", phone)
                .addParams("code", mobilecode)
                .build().execute(callback);
    }


    public static void addVarious(String userId, String variousname, String videoId, StringCallback callback) {
        // userId is sent as createuserid, and the video id goes in the same request as the new
        // name.
        OkHttpUtils.post().url(AdressApi.addVarious())
                .addParams("createuserid", userId)
                .addParams("variousname", variousname)
                .addParams("videoid", videoId)
                .build().execute(callback);
    }

    /**
     * 添加短视频专辑中的视频
     *
     * @param videoId
     * @param variousid
     */
    public static void addVariousVideo(String videoId, String variousid, StringCallback callback) {
        // Only the collection id and the video id are sent. No user id is part of this request.
        OkHttpUtils.post().url(AdressApi.addVariousVideo())
                .addParams("variousid", variousid)
                .addParams("videoid", videoId)
                .build().execute(callback);
    }

    public static void addFriend(String sendUserId, String reUserId, String message, StringCallback callback) {
        // The message is handed to AdressApi together with both ids, so it reaches the server only
        // through that URL, which the log prints in full.
        Log.i(HTTPTAG, AdressApi.addFriend(sendUserId, reUserId, message));
        OkHttpUtils.post().url(AdressApi.addFriend(sendUserId, reUserId, message)).build().execute(callback);
    }

    public static void searchFriend(String keyword, StringCallback callback) {
        Log.i(HTTPTAG, AdressApi.searchFriend(keyword));
        // The keyword goes only into the URL built by AdressApi.searchFriend, and the form body is
        // empty.
        OkHttpUtils.post().url(AdressApi.searchFriend(keyword)).build().execute(callback);
    }

    public static void getSelfControlPalpitation(String userId, StringCallback callback) {
        Log.i(HTTPTAG, AdressApi.getSelfControlPalpitationUrl(userId));
        // The user id is the only input and is carried in the URL. The caller's callback gets the
        // raw reply.
        OkHttpUtils.post().url(AdressApi.getSelfControlPalpitationUrl(userId)).build().execute(callback);

    }

    public static void getMyFriendList(String userId, int currentPage, StringCallback callback) {
        Log.i(HTTPTAG, AdressApi.myFriendList(userId, currentPage));
        // currentPage is handed to AdressApi as an int rather than text.
        OkHttpUtils.post().url(AdressApi.myFriendList(userId, currentPage)).build().execute(callback);
    }

    public static void getEvaluateMyEvaluate(String userId, int currentPage, StringCallback callback) {
        Log.i(HTTPTAG, AdressApi.myFriendList(userId, currentPage));
        // The page number goes to AdressApi.evaluateMyEvaluate as an int, with no form fields.
        OkHttpUtils.post().url(AdressApi.evaluateMyEvaluate(userId, currentPage)).build().execute(callback);
    }

    /**
     * 发布UGC接口
     *
     * @param logintoken：" 登录口令"
     * @param usersay:视频描述
     * @param videourl:上传视频返回的url值
     * @param videopic:上传视频第一帧截图
     */
    public static void sendUGC(String logintoken, String usersay, String videourl, String videopic, String time, String video_width, String video_high, String longitude, String latitude, String activityId, String videosource, String atusers, String subjectid, String operate, String videoid, StringCallback callback) {
        // The log masks logintoken with *** but prints the description, urls, size and
        // coordinates. activityid and every field added after it are sent but not logged.
        Log.i(HTTPTAG, "发布UGC===  " + AdressApi.sendUGC() + "?logintoken=***" + "&usersay=" + usersay + "&videourl=" + videourl + "&videopic=" + videopic + "&video_width=" + video_width + "&time=" + time + "&video_high=" + video_high + "&lng=" + longitude + "&lat=" + latitude);
        // Fifteen form fields; longitude and latitude go as lng and lat. checkVideo sends the
        // identical set to another endpoint, so a field added here must also be added there to
        // keep the two requests matching.
        OkHttpUtils.post().url(AdressApi.sendUGC())
                .addParams("logintoken", logintoken)
                .addParams("usersay", usersay)
                .addParams("videourl", videourl)
                .addParams("videopic", videopic)
                .addParams("time", time)
                .addParams("video_width", video_width)
                .addParams("video_high", video_high)
                .addParams("lng", longitude)
                .addParams("lat", latitude)
                .addParams("activityid", activityId)
                .addParams("videosource", videosource)
                .addParams("subjectid", subjectid)
                .addParams("atusers", atusers)
                .addParams("operate", operate)
                .addParams("videoid", videoid)
                .build().execute(callback);
    }
    /**
     * Mirrors sendUGC field for field but posts to AdressApi.checkVideo and writes no log line.
     */
    public static void checkVideo(String logintoken, String usersay, String videourl, String videopic, String time, String video_width, String video_high, String longitude, String latitude, String activityId, String videosource, String atusers, String subjectid, String operate, String videoid, StringCallback callback) {
        OkHttpUtils.post().url(AdressApi.checkVideo())
                .addParams("logintoken", logintoken)
                .addParams("usersay", usersay)
                .addParams("videourl", videourl)
                .addParams("videopic", videopic)
                .addParams("time", time)
                .addParams("video_width", video_width)
                .addParams("video_high", video_high)
                .addParams("lng", longitude)
                .addParams("lat", latitude)
                .addParams("activityid", activityId)
                .addParams("videosource", videosource)
                .addParams("subjectid", subjectid)
                .addParams("atusers", atusers)
                .addParams("operate", operate)
                .addParams("videoid", videoid)
                .build().execute(callback);
    }

    /**
     * 删除我的好友
     *
     * @param ownUserId
     * @param otherUserId
     * @param callback
     */
    public static void delOwnFriend(String ownUserId, String otherUserId, StringCallback callback) {
        Log.i(HTTPTAG, "删除好友===  " + AdressApi.delOwnFriend(ownUserId, otherUserId));
        // Both user ids go through the URL from AdressApi.delOwnFriend, which is built once for
        // the log and again for the request.
        OkHttpUtils.post().url(AdressApi.delOwnFriend(ownUserId, otherUserId)).build().execute(callback);
    }

    /**
     * 删除视频
     *
     * @param userId
     * @param videoId
     * @param callback
     */
    public static void deleteVideo(String userId, String videoId, StringCallback callback) {
        // videoId is sent under the key videos.
        OkHttpUtils.post().url(AdressApi.delectVideo())
                .addParams("userid", userId)
                .addParams("videos", videoId)
                .build().execute(callback);
    }

    public static void getUGCDetails(String vid, String userid, int currentPage, StringCallback callback) {
        // vid, userid and the int page all go to AdressApi.getShortVideoDetails, and nothing is
        // added to the form.
        OkHttpUtils.post().url(AdressApi.getShortVideoDetails(vid, userid, currentPage))
                .build().execute(callback);
    }

    public static void getUserDetailCount(Context context, StringCallback stringCallback) {
        // The Context is needed only to read the stored login token, which is fetched twice: once
        // for this verbose log and once for the request.
        Log.v(HTTPTAG, AdressApi.getUserDetails(UserInfoUtils.getToken(context)));
        OkHttpUtils.post().url(AdressApi.getUserDetails(UserInfoUtils.getToken(context))).build().execute(stringCallback);
    }

    public static void addForward(String userId, String videoId, String content) {
        // Fire-and-forget. All three values go through the URL, errors are ignored and the reply
        // is only logged.
        OkHttpUtils.post().url(AdressApi.addForward(userId, videoId, content))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
            }
        });
    }

    public static void delEvaluate(String userId, String evaluates) {
        // evaluates holds the comment ids as a single String. The reply is only logged and never
        // reaches the caller.
        OkHttpUtils.post().url(AdressApi.delEvaluate())
                .addParams("userid", userId)
                .addParams("evaluates", evaluates)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
            }
        });
    }

    /**
     * 发起话题
     *
     * @param userId
     * @param content
     * @param callback
     */
    public static void addGambit(String userId, String content, String number, StringCallback callback) {
        // The number argument is sent under the key sort.
        OkHttpUtils.post().url(AdressApi.addGambit())
                .addParams("userid", userId)
                .addParams("content", content)
                .addParams("sort", number)
                .build().execute(callback);
    }

    public static void getNewEvaluateList(String videoId, String currentPage, String pageSize, String gambitId, StringCallback callback) {
        // gambitid is sent on every call along with the video id and the paging values.
        OkHttpUtils.post().url(AdressApi.getNewEvaluateList())
                .addParams("videoid", videoId)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .addParams("gambitid", gambitId)
                .build().execute(callback);
    }

    public static void getLiveList(String userId, String currentPage, String pageSize, StringCallback callback) {
        // The paging values are caller-chosen text, sent with the user id.
        OkHttpUtils.post().url(AdressApi.getLiveList())
                .addParams("userid", userId)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .build().execute(callback);
    }

    public static void insertAdRecord(String userId, String adid, String adtype, StringCallback callback) {
        // The server keys differ from the Java names: the user id goes as userID with a capital
        // ID, and adtype is sent as content.
        OkHttpUtils.post().url(AdressApi.insertAdRecord())
                .addParams("userID", userId)
                .addParams("adid", adid)
                .addParams("content", adtype)
                .build().execute(callback);
    }

    public static void updateVideoSort(String userId, String videoId, String sort, StringCallback callback) {
        // sort is the caller's text, sent with the user and video ids.
        OkHttpUtils.post().url(AdressApi.updateVideoSort())
                .addParams("userid", userId)
                .addParams("videoid", videoId)
                .addParams("sort", sort)
                .build().execute(callback);
    }

    public static void insertWatchRecord(String userId, String videoid, String duration, StringCallback callback) {
        // duration is a String, so its unit and format are whatever the caller passes.
        OkHttpUtils.post().url(AdressApi.insertWatchRecord())
                .addParams("userid", userId)
                .addParams("videoid", videoid)
                .addParams("duration", duration)
                .build().execute(callback);
    }

    public static void materialinfo(String userId, String materialId, StringCallback callback) {
        // Only the user id and the material id are sent.
        OkHttpUtils.post().url(AdressApi.materialinfo())
                .addParams("userid", userId)
                .addParams("materialid", materialId)
                .build().execute(callback);
    }

    public static void delMaterial(String userId, String materialId, String materialfileids, String type, StringCallback callback) {
        // materialfileids holds the file ids as one String, and type is passed through unchanged.
        OkHttpUtils.post().url(AdressApi.delMaterial())
                .addParams("userid", userId)
                .addParams("materialid", materialId)
                .addParams("materialfileids", materialfileids)
                .addParams("type", type)
                .build().execute(callback);
    }

    public static void materialEvaluate(String userId, String materialId, String quality, String content, String pageType, StringCallback callback) {
        // pageType is sent as type. getMaterialEvaluate below always sends type "1" instead.
        OkHttpUtils.post().url(AdressApi.materialEvaluate())
                .addParams("userid", userId)
                .addParams("materialid", materialId)
                .addParams("quality", quality)
                .addParams("content", content)
                .addParams("type", pageType)
                .build().execute(callback);
    }

    public static void getMaterialEvaluate(String userId, String materialId, StringCallback callback) {
        // type is fixed at "1", so this call cannot request any other kind of rating.
        OkHttpUtils.post().url(AdressApi.getMaterialEvaluate())
                .addParams("userid", userId)
                .addParams("materialid", materialId)
                .addParams("type", "1")
                .build().execute(callback);
    }

    public static void editMaterial(String uid, String materialId, String title, String requirement, String elementsJson, String materialsJson, StringCallback callback) {
        // The two JSON strings go under editJson and fileJson. createMaterial sends only fileJson.
        OkHttpUtils.post().url(AdressApi.getEditMaterial())
                .addParams("userid", uid)
                .addParams("materialid", materialId)
                .addParams("title", title)
                .addParams("requirement", requirement)
                .addParams("editJson", elementsJson)
                .addParams("fileJson", materialsJson)
                .build().execute(callback);
    }

    public static void getLiveRoomInfo(String loginToken, String liveId, String anchorId, StringCallback callback) {
        // This request is keyed by the login token rather than a user id, along with the live and
        // anchor ids.
        OkHttpUtils.post().url(AdressApi.getLiveRoomInfo())
                .addParams("logintoken", loginToken)
                .addParams("liveid", liveId)
                .addParams("anchorid", anchorId)
                .build().execute(callback);
    }

    public static void getZAZRankList(String userId, String liveId, String anchorId, String type, String currentPage, String pageSize, StringCallback callback) {
        // The type argument is sent under the key stype.
        OkHttpUtils.post().url(AdressApi.getZAZRankList())
                .addParams("userid", userId)
                .addParams("liveid", liveId)
                .addParams("anchorid", anchorId)
                .addParams("stype", type)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .build().execute(callback);
    }

    public static void getEarningsList(String userId, String liveId, String anchorId, String currentPage, String pageSize, StringCallback callback) {
        // Same paging keys as the rank list, but with no type field.
        OkHttpUtils.post().url(AdressApi.getEarningsList())
                .addParams("userid", userId)
                .addParams("liveid", liveId)
                .addParams("anchorid", anchorId)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .build().execute(callback);
    }


    public static void selectAdmMessage(String anchorId, String liveId, StringCallback callback) {
        // Paging is fixed at page 1 with size 1000, so one request returns at most 1000 entries,
        // and this method cannot ask for a later page.
        OkHttpUtils.post().url(AdressApi.selectAdmMessage())
                .addParams("anchorid", anchorId)
                .addParams("liveid", liveId)
                .addParams("currentPage", "1")
                .addParams("pageSize", "1000")
                .build().execute(callback);
    }

    public static void changeAdm(String userId, String anchorId, String liveId, StringCallback callback) {
        // Sends the three ids and leaves the result to the caller's callback.
        OkHttpUtils.post().url(AdressApi.changeAdm())
                .addParams("userid", userId)
                .addParams("anchorid", anchorId)
                .addParams("liveid", liveId)
                .build().execute(callback);
    }

    public static void isKick(String userId, String anchorId, String liveId) {
        // Fire-and-forget. The reply is only logged and never passed on, so a caller cannot act on
        // the outcome.
        OkHttpUtils.post().url(AdressApi.isKick())
                .addParams("userid", userId)
                .addParams("anchorid", anchorId)
                .addParams("liveid", liveId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
            }
        });
    }

    public static void userLogOut(String userId, String token, StringCallback callback) {
        // Both the user id and its login token are sent.
        OkHttpUtils.post()
                .url(AdressApi.userLogOut())
                .addParams("userid", userId)
                .addParams("logintoken", token)
                .build().execute(callback);
    }

    public static void getMyAccount(String loginToken, StringCallback callback) {
        // The login token is the only field in the form.
        OkHttpUtils.post()
                .url(AdressApi.getMyAccount())
                .addParams("logintoken", loginToken)
                .build().execute(callback);
    }

    public static void getRechargeCategory(String uid, StringCallback callback) {
        // Logs the endpoint URL under the dbg tag before sending the user id.
        Log.d("dbg", AdressApi.getRechargeCategory());
        OkHttpUtils.post()
                .url(AdressApi.getRechargeCategory())
                .addParams("userid", uid)
                .build().execute(callback);
    }

    public static void createMaterial(String uid, String title, String requirement, String materialId, String materialsJson, StringCallback callback) {
        // Sends the material id and fileJson but no editJson, unlike editMaterial.
        OkHttpUtils.post()
                .url(AdressApi.getCreateMaterial())
                .addParams("userid", uid)
                .addParams("title", title)
                .addParams("requirement", requirement)
                .addParams("materialid", materialId)
                .addParams("fileJson", materialsJson)
                .build().execute(callback);
    }

    public static void authentication(String uid, String type, String frontPic, String handPic, String licensePic, String authorize,
                                      String phone, String name, String mobilecode, String IDCord, StringCallback stringCallBack) {
        // Several keys differ from the Java names: authorize goes as authorization, name as
        // username, mobilecode as code and IDCord as IDcard.
        OkHttpUtils.post()
                .url(AdressApi.getAuthenticationUri())
                .addParams("userid", uid)
                .addParams("type", type)
                .addParams("frontpic", frontPic)
                .addParams("handpic", handPic)
                .addParams("licensepic", licensePic)
                .addParams("authorization", authorize)
                .addParams("phone", phone)
                .addParams("username", name)
                .addParams("code", mobilecode)
                .addParams("IDcard", IDCord)
                .build().execute(stringCallBack);
    }

    public static void validateIDCard(String uid, String userName, String telephone, String deviceid, String IDCard, StringCallback stringCallback) {
        // userName goes as username, telephone as phone and IDCard as IDcard.
        OkHttpUtils.post()
                .url(AdressApi.getValidateIDCard())
                .addParams("userid", uid)
                .addParams("username", userName)
                .addParams("phone", telephone)
                .addParams("deviceid", deviceid)
                .addParams("IDcard", IDCard)
                .build().execute(stringCallback);
    }

    public static void getMaterialTitle(StringCallback callback) {
        // Uses FZApplication.getContext(), so it needs no Context argument. The user id is read
        // when the request is built.
        OkHttpUtils.post()
                .url(AdressApi.getMaterialTitle())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .build().execute(callback);
    }

    public static void rewardWechat(String videoid, String totalFee, StringCallback stringCallback) {
        // totalFee is sent unchanged as payrmb and type is always "1". rewardAliPay sends the same
        // fields to its own endpoint.
        OkHttpUtils.post()
                .url(AdressApi.getWechatReward())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("videoid", videoid)
                .addParams("payrmb", totalFee)
                .addParams("type", "1")
                .build().execute(stringCallback);
    }

    public static void wxPay(String goodsid, String payrmb, String type, StringCallback stringCallback) {
        // Unlike the reward calls, type comes from the caller and goodsid replaces videoid.
        OkHttpUtils.post()
                .url(AdressApi.wxpay())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("goodsid", goodsid)
                .addParams("payrmb", payrmb)
                .addParams("type", type)
                .build().execute(stringCallback);
    }

    public static void rewardAliPay(String videoid, String totalFee, StringCallback stringCallback) {
        // Same four fields as rewardWechat, with type fixed at "1", but posted to
        // AdressApi.getAliPayReward.
        OkHttpUtils.post()
                .url(AdressApi.getAliPayReward())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("videoid", videoid)
                .addParams("payrmb", totalFee)
                .addParams("type", "1")
                .build().execute(stringCallback);
    }

    public static void aliPay(String goodsid, String payrmb, String type, StringCallback stringCallback) {
        // Same fields as wxPay, posted to AdressApi.alipay.
        OkHttpUtils.post()
                .url(AdressApi.alipay())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("goodsid", goodsid)
                .addParams("payrmb", payrmb)
                .addParams("type", type)
                .build().execute(stringCallback);
    }

    public static void getRewardOrderInfo(String orderNo, String type, StringCallback stringCallback) {
        // The order number goes as orderno, and type tells apart what the caller is asking about.
        OkHttpUtils.post()
                .url(AdressApi.getRewardOrderInfo())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("orderno", orderNo)
                .addParams("type", type)
                .build().execute(stringCallback);
    }

    public static void checkEncashPermission(StringCallback stringCallback) {
        // Uses the stored login token rather than the user id.
        OkHttpUtils.post()
                .url(AdressApi.getEncashPermission())
                .addParams("logintoken", UserInfoUtils.getToken(FZApplication.getContext()))
                .build().execute(stringCallback);
    }

    public static void boundAliPay(String realName, String account, String IDCard, StringCallback stringCallback) {
        // realName is sent as name and account as alipayaccount, together with the stored user id.
        OkHttpUtils.post()
                .url(AdressApi.getBoundAliPay())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("name", realName)
                .addParams("alipayaccount", account)
                .addParams("IDcard", IDCard)
                .build().execute(stringCallback);
    }

    public static void getRewardRankList(String videoid, String currentPage, String pageSize, StringCallback callback) {
        // The user id is read from storage, and the paging values are passed through as text.
        OkHttpUtils.post().url(AdressApi.getRewardRankList())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("videoid", videoid)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .build().execute(callback);
    }


    public static void encash(String alipayaccount, String money, String code, String phone, StringCallback stringCallback) {
        // The amount is sent as money text with the code and phone. The user id comes from storage
        // rather than a parameter.
        OkHttpUtils.post().url(AdressApi.getInsertWithdrawRecord())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("alipayaccount", alipayaccount)
                .addParams("money", money)
                .addParams("code", code)
                .addParams("phone", phone)
                .build().execute(stringCallback);
    }

    public static void updateAliPayAccount(String aliPayAccount, StringCallback stringCallback) {
        // Only the stored user id and the new account are sent.
        OkHttpUtils.post().url(AdressApi.getUpdateAliPayAccout())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("alipayaccount", aliPayAccount)
                .build().execute(stringCallback);
    }

    public static void getSubjectType(StringCallback callback) {
        // No form fields; the dbg log prints the endpoint before the request.
        Log.d("dbg", "AdressApi.getSubjectType()" + AdressApi.getSubjectType());
        OkHttpUtils.post().url(AdressApi.getSubjectType())
                .build().execute(callback);
    }

    public static void getSubjectList(String typeid, String currentPage, String pageSize, String adid, String label, StringCallback callback) {
        Log.d("dbg", "AdressApi.getSubjectList()" + AdressApi.getSubjectList());
        // Sends the stored user id with type, paging, adid and label fields.
        OkHttpUtils.post().url(AdressApi.getSubjectList())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("typeid", typeid)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .addParams("adid", adid)
                .addParams("label", label)
                .build().execute(callback);
    }

    public static void getMoreSubjectList(String typeid, String currentPage, String pageSize, String activityid, String adid, StringCallback callback) {
        Log.d("dbg", "AdressApi.getSubjectList()" + AdressApi.getSubjectList());
        // Compared with getSubjectList this adds activityid and drops label, and it posts to
        // AdressApi.getMoreSubjectList.
        OkHttpUtils.post().url(AdressApi.getMoreSubjectList())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("typeid", typeid)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .addParams("activityid", activityid)
                .addParams("adid", adid)
                .build().execute(callback);
    }

    public static void getSubjectDetail(String subjectid, StringCallback callback) {
        // The stored user id is sent with the subject id.
        OkHttpUtils.post().url(AdressApi.getSubjectDetail())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .addParams("subjectid", subjectid)
                .build().execute(callback);
    }

    public static void getEditSumList(StringCallback callback) {
        // The stored user id is the only field in the form.
        OkHttpUtils.post().url(AdressApi.getEditSum())
                .addParams("userid", UserInfoUtils.getUid(FZApplication.getContext()))
                .build().execute(callback);
    }

    public static void getUserVideoList(String uid, String elseUid, String userType, int currentPage, String boxType, StringCallback callback) {
        // currentPage + "" converts the int page, so 3 is sent as "3", and pageSize is fixed at
        // "10".
        OkHttpUtils.post().url(AdressApi.getUserVideoList())
                .addParams("userid", uid)
                .addParams("type", userType)
                .addParams("elseuserid", elseUid)
                .addParams("currentPage", currentPage + "")
                .addParams("pageSize", "10")
                .addParams("boxtype", boxType)
                .build().execute(callback);
    }


    public static void getActivityList(String userid, String currentPage, String pageSize, String activityid, StringCallback callback) {
        // activitytype is fixed at "1" in both overloads.
        OkHttpUtils.post().url(AdressApi.getActivityList())
                .addParams("userid", userid)
                .addParams("activitytype", "1")
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .addParams("activityid", activityid)
                .build().execute(callback);
    }

    /**
     * Same as the overload above plus adid.
     */
    public static void getActivityList(String userid, String currentPage, String pageSize, String activityid,String adid, StringCallback callback) {
        OkHttpUtils.post().url(AdressApi.getActivityList())
                .addParams("userid", userid)
                .addParams("activitytype", "1")
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .addParams("activityid", activityid)
                .addParams("adid", adid)
                .build().execute(callback);
    }


    public static void getSearchActivityList(String userid, String key, String currentPage, StringCallback callback) {
        // activitytype is fixed at "1" and pageSize at "10", so only the keyword and the page
        // change between calls.
        OkHttpUtils.post().url(AdressApi.searchActivityList())
                .addParams("userid", userid)
                .addParams("activitytype", "1")
                .addParams("keyword", key)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", "10")
                .build().execute(callback);
    }

    public static void addActivity(String userid, String name, String describe, String selectType, StringCallback callback) {
        // selectType is sent as activitytype, so this call can create types other than the "1" the
        // list calls ask for.
        OkHttpUtils.post().url(AdressApi.addActivity())
                .addParams("userid", userid)
                .addParams("activityname", name)
                .addParams("activitytype", selectType)
                .addParams("activitydescribe", describe)
                .build().execute(callback);
    }

    public static void getActivityDetail(String userid, String activityid, StringCallback callback) {
        // Sends the user id and the activity id.
        OkHttpUtils.post().url(AdressApi.ActivityDetail())
                .addParams("userid", userid)
                .addParams("activityid", activityid)
                .build().execute(callback);
    }

    public static void getHotActivity(String userid, String activityid, String currentPage, String pageSize, StringCallback callback) {
        // getNewActivity below uses the same fields plus videoid.
        OkHttpUtils.post().url(AdressApi.activityHot())
                .addParams("userid", userid)
                .addParams("activityid", activityid)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .build().execute(callback);
    }

    public static void getNewActivity(String userid, String activityid, String currentPage, String pageSize, String videoid, StringCallback callback) {
        // videoid is sent on every call, alongside the activity and paging values.
        OkHttpUtils.post().url(AdressApi.activityNew())
                .addParams("userid", userid)
                .addParams("activityid", activityid)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .addParams("videoid", videoid)
                .build().execute(callback);
    }

    public static void getHotList(String uid, String subjectId, String currentPage, String pageSize, StringCallback callback) {
        // The caller's uid is sent as userid.
        OkHttpUtils.post().url(AdressApi.hottemplate())
                .addParams("userid", uid)
                .addParams("subjectid", subjectId)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .build().execute(callback);
    }


    public static void getNewestList(String userid, String subjectid, String currentPage, String pageSize, String videoid, StringCallback callback) {
        // Same as getHotList plus videoid, posted to AdressApi.newesttemplate.
        OkHttpUtils.post().url(AdressApi.newesttemplate())
                .addParams("userid", userid)
                .addParams("subjectid", subjectid)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .addParams("videoid", videoid)
                .build().execute(callback);
    }

    public static void getCityList(String userid, String lng, String lat, String currentPage, String pageSize, String videoid,String adid, StringCallback callback) {
        // Coordinates are sent as lng and lat text, with adid and videoid in the same form.
        OkHttpUtils.post().url(AdressApi.city())
                .addParams("userid", userid)
                .addParams("lng", lng)
                .addParams("lat", lat)
                .addParams("adid", adid)
                .addParams("currentPage", currentPage)
                .addParams("pageSize", pageSize)
                .addParams("videoid", videoid)
                .build().execute(callback);
    }

    public static void getLabel(String category, StringCallback callback) {
        // category is the only field sent.
        OkHttpUtils.post().url(AdressApi.label())
                .addParams("category", category)
                .build().execute(callback);
    }

    public static void collect(String userid, String subjectid, String typeId, String operation) {
        // Fire-and-forget overload; operation goes as operate and the reply is only logged.
        OkHttpUtils.post().url(AdressApi.collect())
                .addParams("userid", userid)
                .addParams("subjectid", subjectid)
                .addParams("typeid", typeId)
                .addParams("operate", operation)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
            }
        });
    }

    /**
     * Same form as the overload above, but the caller's callback receives the reply.
     */
    public static void collect(String userid, String subjectid, String typeId, String operation, StringCallback callback) {
        OkHttpUtils.post().url(AdressApi.collect())
                .addParams("userid", userid)
                .addParams("subjectid", subjectid)
                .addParams("typeid", typeId)
                .addParams("operate", operation)
                .build().execute(callback);
    }

    public static void getCollectionList(String uid, String classId, String currentPage, String pageSize, StringCallback callback) {
        // classId is sent as typeid, and pageSize is added before currentPage.
        OkHttpUtils.post().url(AdressApi.getCollectList())
                .addParams("userid", uid)
                .addParams("typeid", classId)
                .addParams("pageSize", pageSize)
                .addParams("currentPage", currentPage)
                .build().execute(callback);
    }
}

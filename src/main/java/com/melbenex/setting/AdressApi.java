/*
 * Builds the request URLs the app uses to reach its backend, and holds object-storage settings
 * that other code fills in at run time. Each URL method starts with HOST_NAME, optionally adds a
 * module prefix (HOST_PACKAGE, HOST_PACKAGE_LIVE, HOST_PACKAGE_MATERIAL or HOST_PACKAGE_VIDEO),
 * then adds an endpoint path and, for query-style calls, its arguments joined as name=value pairs.
 * Methods that return a bare path, or one ending in '?', leave their parameters for the caller to
 * supply. The OSS_ fields are process-wide mutable statics written through plain setters, so every
 * reader sees whatever value was last stored. HOST_NAME and IMG_CODE_HOST are read from system
 * properties once, when the class initializes.
 */
package com.melbenex.setting;

import android.net.Uri;
import android.util.Log;

import com.melbenex.beans.BaiduInfoBean;

public class AdressApi {

    /**
     * OSS_IMG is the only storage value declared final, so it cannot follow a later setOssEndpoint
     * or setOssInBucket call; image links built from it keep this base whatever the server sends.
     */
    public static final String OSS_IMG = "http://fz-images.oss-cn-beijing.aliyuncs.com/";
    /**
     * The key id and key secret keep their initializers until setOssKeyid and setOssKeysecret run.
     * None of the URL builders in this class reads any OSS_ field.
     */
    public static String OSS_KEYID = "";
    public static String OSS_KEYSECRET = "";
    /**
     * The endpoint and inner bucket start with built-in values that setOssEndpoint and
     * setOssInBucket can replace at run time.
     */
    public static String OSS_ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";
    public static String OSS_IN_BUCKET = "fz-images";
    /**
     * SERVER_CONFIG_CODE starts at -1 and changes only through setServerConfigCode.
     * getServerConfig takes its code as an argument instead of reading this field, so a caller
     * that wants the stored code must pass SERVER_CONFIG_CODE in itself.
     */
    public static int SERVER_CONFIG_CODE = -1;
    /**
     * The four flow-directory fields are written only by their setters; this class never chooses
     * among them.
     */
    public static String OSS_SMALL_FLOW_DIR = "";
    public static String OSS_LESS_FLOW_DIR = "";
    public static String OSS_MEDIUM_FLOW_DIR = "";
    public static String OSS_TOP_FLOW_DIR = "";
    public static String OSS_IMAGE_BUCKET = "";
    /**
     * OSS_SIGNATURE_TIME stays at -1 until setOssSignatureTime stores a value, so -1 is what a
     * reader sees before any configuration arrives.
     */
    public static long OSS_SIGNATURE_TIME = -1;
    /**
     * The head, video and auth image locations are plain holders, each replaced only through its
     * own setter.
     */
    public static String OSS_HEAD_IMAGE_LOCATION = "";
    public static String OSS_VIDEO_IMAGE_LOCATION = "";
    public static String OSS_AUTH_IMAGE_LOCATION = "";
    /**
     * The custom outer and inner endpoints are kept apart from OSS_ENDPOINT. Writing one of them
     * leaves OSS_ENDPOINT unchanged.
     */
    public static String OSS_CUSTOM_ENDPOINT = "";
    public static String OSS_CUSTOM_IN_ENDPOINT = "";
    /**
     * OSS_OUT_BUCKET, OSS_MATERIAL_BUCKET and OSS_IMAGE_BUCKET are separate from OSS_IN_BUCKET;
     * each setter updates only its own field.
     */
    public static String OSS_OUT_BUCKET = "";
    public static String OSS_MATERIAL_BUCKET = "";
    public static String OSS_MATERIAL_LOCATION = "";

    // 主机源 (the system property melbenex.host points it at another server, such as a local stand-in)
    public static final String HOST_NAME = System.getProperty("melbenex.host", "https://app.videoapp.example/app/");

    // 图片验证码的主机源 (the system property melbenex.imgcode.host points it at another server, such as a local stand-in)
    public static final String IMG_CODE_HOST = System.getProperty("melbenex.imgcode.host", "https://app.example/app/");

    // 包名 主包 视频直播 live/ 分钟素材 material/ 快视频video/
    public static final String HOST_PACKAGE = "coreapi/";

    /**
     * Module prefixes are joined directly after HOST_NAME or HOST_PACKAGE with no slash added, so
     * each must keep its trailing '/'. For example, HOST_PACKAGE + HOST_PACKAGE_VIDEO gives
     * "coreapi/video/".
     */
    public static final String HOST_PACKAGE_LIVE = "live/";

    public static final String HOST_PACKAGE_MATERIAL = "material/";

    public static final String HOST_PACKAGE_VIDEO = "video/";

    /**
     * The login-type codes are strings so they can be sent as request values without conversion.
     * The URL builders in this class do not read them.
     */
    public static final String LOGIN_TYPE_DEVICE = "0";

    public static final String LOGIN_TYPE_WEIBO = "5";

    public static final String LOGIN_TYPE_WEIXIN = "3";

    public static final String LOGIN_TYPE_QQ = "4";

    // 登录方式任选一种上传给服务器
    // 0设备码登陆，1免密登陆 2密码登陆 3微信登陆 4QQ登陆 5新浪微博登陆
    public static final String LOGIN_TYPE_NOPASSWORD = "1";

    /**
     * LOGIN_TYPE_PASSWORD completes the set of six codes, "0" through "5"; the four declared above
     * cover "0", "3", "4" and "5".
     */
    public static final String LOGIN_TYPE_PASSWORD = "2";

    //分享图片
    public static String SHARE_IMG = "http://ovideo.videoapp.example/fz-images/userPic/2HMECH5mfD.jpg";

    //分享WEB页面
    public static String url_web = "";

    //获取图片验证码
    public static String RECODE_IMG = HOST_NAME + "coreapi/imageCode/getImageCode.json";

    // 请求成功
    public static final int REQUEST_SUCCESS = 1;

    // 请求超时
    public static final int REQUEST_TIMEOUT = 999;

    /**
     * The *_HTML pages are complete addresses that do not start from HOST_NAME. Setting the
     * melbenex.host property therefore does not redirect them.
     */
    public static final String PROTOCOL_HTML = "https://www.videoapp.example/Explain.html";

    public static final String OFFICIAL_HTML = "https://shoptest.videoapp.example/Shop/Mincircle/Official";

    public static final String REBATE_HTML = "https://shoptest.videoapp.example/Shop/Mincircle/Rebate";

    public static final String CONTRIBUTE_HTML = "https://www.videoapp.example/Contribute.html";

    public static final String APPROVE_HTML = "https://www.videoapp.example/applyFor/project/Approve.html";

    public static final String GUIDE_HTML = "https://www.videoapp.example/project/guidelines.html";

    public static final String MATERIAL_GUIDE_HTML = " https://www.videoapp.example/project/materialGuide.html";

    /**
     * MAIN_VIDEO_LIST_SIZE is 8, the same number written literally as pageSize=8 in builders such
     * as getExclusiveVideo and getTypeVideo. Those builders do not reference this constant, so
     * changing it leaves them unchanged.
     */
    public static final int MAIN_VIDEO_LIST_SIZE = 8;

    /**
     * All the setters that follow assign their argument straight to the shared static, with no
     * checks. A null or out-of-range value is stored exactly as given and is seen by every later
     * reader.
     */
    public static void setOssHeadImageLocation(String ossHeadImageLocation) {
        OSS_HEAD_IMAGE_LOCATION = ossHeadImageLocation;
    }

    public static void setOssVideoImageLocation(String ossVideoImageLocation) {
        OSS_VIDEO_IMAGE_LOCATION = ossVideoImageLocation;
    }

    public static void setOssAuthImageLocation(String ossAuthImageLocation) {
        OSS_AUTH_IMAGE_LOCATION = ossAuthImageLocation;
    }

    public static void setOssCustomEndpoint(String ossCustomEndpoint) {
        OSS_CUSTOM_ENDPOINT = ossCustomEndpoint;
    }

    public static void setOssCustomInEndpoint(String ossCustomInEndpoint) {
        OSS_CUSTOM_IN_ENDPOINT = ossCustomInEndpoint;
    }

    public static void setOssOutBucket(String ossOutBucket) {
        OSS_OUT_BUCKET = ossOutBucket;
    }

    public static void setOssImageBucket(String ossImageBucket) {
        OSS_IMAGE_BUCKET = ossImageBucket;
    }

    /**
     * The signature time is a long and is stored unchanged; this class applies no unit or range to
     * it.
     */
    public static void setOssSignatureTime(long ossSignatureTime) {
        OSS_SIGNATURE_TIME = ossSignatureTime;
    }

    public static void setOssSmallFlowDir(String ossSmallFlowDir) {
        OSS_SMALL_FLOW_DIR = ossSmallFlowDir;
    }

    public static void setOssLessFlowDir(String ossLessFlowDir) {
        OSS_LESS_FLOW_DIR = ossLessFlowDir;
    }

    public static void setOssMediumFlowDir(String ossMediumFlowDir) {
        OSS_MEDIUM_FLOW_DIR = ossMediumFlowDir;
    }

    public static void setOssTopFlowDir(String ossTopFlowDir) {
        OSS_TOP_FLOW_DIR = ossTopFlowDir;
    }

    /**
     * The credential setters overwrite the values that any later storage access reads, so they
     * should run before that access starts.
     */
    public static void setOssKeyid(String ossKeyid) {
        OSS_KEYID = ossKeyid;
    }

    public static void setOssKeysecret(String ossKeysecret) {
        OSS_KEYSECRET = ossKeysecret;
    }

    public static void setOssEndpoint(String ossEndpoint) {
        OSS_ENDPOINT = ossEndpoint;
    }

    public static void setOssInBucket(String ossInBucket) {
        OSS_IN_BUCKET = ossInBucket;
    }

    /**
     * Stores the config code returned by the server; nothing in this class reads it back.
     */
    public static void setServerConfigCode(int serverConfigCode) {
        SERVER_CONFIG_CODE = serverConfigCode;
    }

    public static void setOssMaterialBucket(String ossMaterialBucket) {
        OSS_MATERIAL_BUCKET = ossMaterialBucket;
    }

    public static void setOssMaterialLocation(String ossMaterialLocation) {
        OSS_MATERIAL_LOCATION = ossMaterialLocation;
    }

    /**
     * Java string concatenation turns the ints into decimal text. For example, typeId 3, userId
     * "42" and page 2 produce HOST_NAME +
     * "coreapi/video/getVideoTypeList.json?typeid=3&userid=42&currentPage=2".
     */
    public static String getVideoTypeList(int typeId, String userId, int page) {
        return HOST_NAME + HOST_PACKAGE + HOST_PACKAGE_VIDEO + "getVideoTypeList.json?typeid="
                + typeId + "&userid=" + userId + "&currentPage=" + page;
    }

    //===========频道列表接口===========
    /**
     * 实时互动频道
     * @param userId
     * @param page
     * @return
     */
    public static String getVstationList(String userId, int page) {
        // pageSize is fixed at 10 here, while the two other channel lists below use 35. Only page
        // varies between calls for the same user.
        return HOST_NAME + HOST_PACKAGE + "nvideo/vStationVideoList.json?userid=" + userId + "&userid=" + userId + "&currentPage=" + page + "&pageSize=" + 10;
    }



    /**
     * 同城频道
     * @param userId
     * @param page
     * @param lng
     * @param lat
     * @return
     */
    public static String getMeetList(String userId, int page, double lng, double lat) {
        // The doubles go through Double.toString. A longitude of 116.4 appears as "116.4", but a
        // magnitude below 0.001, such as 0.0001, appears in exponent form as "1.0E-4".
        return HOST_NAME + HOST_PACKAGE + "nvideo/sameCityVideoList.json?userid="
                + userId + "&currentPage=" + page + "&pageSize=" + 35 + "&lng=" + lng + "&lat=" + lat;
    }

    /**
     * 全民频道
     * @param userId
     * @param page
     * @return
     */
    public static String getCrazyList(String userId, int page) {
        // The page size of 35 matches getMeetList, so the two channels page in steps of the same
        // size.
        return HOST_NAME + HOST_PACKAGE + "nvideo/userAllVideoList.json?userid=" + userId
                + "&currentPage=" + page + "&pageSize=" + 35;
    }

    /**
     * 查询用户视频列表
     * @param userId 用户id
     * @param myuserid 登陆用户id
     * @param page 起始数
     * @return
     */
    public static String getMyVideoList(String userId, String myuserid, int page) {
        // userId is the profile being viewed and myuserid is the signed-in user; both are sent.
        // The page size is the string literal "10".
        return HOST_NAME + HOST_PACKAGE + HOST_PACKAGE_VIDEO + "getMyVideo.json?userid=" + userId
                + "&myuserid=" + myuserid + "&currentPage=" + page + "&pageSize=" + "10";
    }

    /**
     * 出厂默认参数
     * @param uid 设备码
     * @param lon 经度
     * @param dim 纬度
     * @return
     */
    public static String loginInfo(String uid, String lon, String dim) {
        // lon and dim are passed as strings and inserted as given, so the caller decides their
        // formatting and precision.
        return HOST_NAME + HOST_PACKAGE + "manageWeb/loginInfo.json?userid=" + uid + "&lon=" + lon + "&dim=" + dim;
    }


    /**
     * 用户视频列表
     *
     * @return
     */
    public static String getUserVideoList() {
        // Returns only the endpoint path; any user or page parameters have to be supplied by the
        // caller.
        return HOST_NAME + HOST_PACKAGE + "nvideo/getMyVideoNew.json";
    }

    /**
     * 二层转发接口
     *
     * @return
     */
    public static String getForwardList(String userId, String elseuserid, int page, String type) {
        // type is appended after the fixed pageSize=10, so passing null yields the text
        // "type=null" instead of leaving the parameter out.
        return HOST_NAME + HOST_PACKAGE + "nvideo/getForwardList.json?userid=" + userId
                + "&elseuserid=" + elseuserid + "&currentPage=" + page + "&pageSize=10&type=" + type;
    }

    //三次分享
    public static String shareThree(String userId, String videoId) {
        // Writes a URL to logcat under the tag "lzl" before returning. The logged string is built
        // separately from the returned one, so editing the return line does not change what is
        // logged.
        Log.d("lzl", HOST_NAME + HOST_PACKAGE + "share/shareThree.json?userid=" + userId + "&videoId=" + videoId);
        return HOST_NAME + HOST_PACKAGE + "share/shareThree.json?userid=" + userId + "&videoid=" + videoId;
    }

    //我的关注列表
    public static String getMyAttention(String userId, int currentPage) {
        return HOST_NAME + HOST_PACKAGE + "attention/allUserAttention.json?userid=" + userId + "&currentPage=" + currentPage + "&pageSize=10";


    }

    /**
     * 返回视频历史
     *
     * @return
     */
    public static String getVideoHistory(String userId, int page) {
        // Logs the same URL it returns, under tag "lxy", at verbose level. The expression is
        // written twice, so any change must be made in both places.
        Log.v("lxy", HOST_NAME + HOST_PACKAGE + HOST_PACKAGE_VIDEO + "getInfo.json?"
                + "userid=" + userId + "&currentPage=" + page);
        return HOST_NAME + HOST_PACKAGE + HOST_PACKAGE_VIDEO + "getInfo.json?"
                + "userid=" + userId + "&currentPage=" + page;
    }

    /**
     * 推广
     */
    public static String generalize() {
        // Ends in '?' with nothing after it; the caller appends or supplies the parameters.
        return HOST_NAME + HOST_PACKAGE + "activity/generalize.json?";
    }


    /**
     * 返回分类信息
     *
     * @return
     */
    public static String getTypeList() {
        return HOST_NAME + HOST_PACKAGE + "type/getTypeList.json";
    }


    /**
     * 提主详情
     */
    public static String getTiZhuXinxi(String auctuionid, String userId, int currentPage) {
        // The query names auctionId and userId are camel-cased, unlike the lowercase userid used
        // by most builders. Renaming them would change what the server receives.
        return HOST_NAME + HOST_PACKAGE + "auction/getAuctionDetail.json?auctionId=" + auctuionid + "&userId=" + userId + "&currentPage=" + currentPage;
    }

    /**
     * 获取用户视频
     */
    public static String getUserVideo(String videoid, String variousid, String pageSize) {
        // pageSize arrives as a String and is inserted without parsing, so the caller controls its
        // exact text.
        return HOST_NAME + HOST_PACKAGE + "nvideo/getUserVideo.json?videoid=" + videoid + "&variousid=" + variousid + "&pageSize=" + pageSize;
    }

    /**
     * 频道同城头部数据
     *
     * @return
     */

    public static String getAuctionTopHead(String channelid, String userid) {
        // This method calls getAuctionTopList.json, while the method named getAuctionTopList below
        // calls getAuctionTopListB.json. Choose by the endpoint you need, not by the method name.
        return HOST_NAME + HOST_PACKAGE + "channel/getAuctionTopList.json?channelid=" + channelid + "&userid=" + userid;
    }

    /**
     * 推荐固定视频
     *
     * @return
     */

    public static String getNewVideo() {
        return HOST_NAME + HOST_PACKAGE + "nvideo/getNewVideo.json?";
    }


    //频道主导航推荐列表接口
    public static String getAuctionTopList(String channelid, String userid, int currentPage) {
        // Unlike getAuctionTopHead, this adds currentPage, so it returns one page of the list and
        // not only its head.
        return HOST_NAME + HOST_PACKAGE + "channel/getAuctionTopListB.json?channelid=" + channelid + "&userid=" + userid + "&currentPage=" + currentPage;
    }

    /**
     * 绑定手机号设备号
     *
     * @param mobilenum
     * @param phonenum
     * @return
     */
    public static String phoneAndDevice(String mobilenum, String phonenum) {
        // Both numbers go into the query unencoded, so they must contain only characters that are
        // safe in a URL.
        return HOST_NAME + HOST_PACKAGE + "manageWeb/phoneAndDevice.json?mobilenum=" + mobilenum + "&phonenum=" + phonenum;
    }

    //获取个人信息
    public static String getUserInfo(String userid) {
        // A null userid becomes the text "null", because string concatenation converts null that
        // way.
        return HOST_NAME + HOST_PACKAGE + "user/selectByUserID.json?userid=" + userid;
    }

    /**
     * 获取我的关注信息
     * @return
     */
    public static String getMyAttionList(String userid, int currentPage) {
        // No pageSize is sent, so the page length is whatever the server uses by default.
        return HOST_NAME + HOST_PACKAGE + "attention/myAttention.json?userid=" + userid + "&currentPage=" + currentPage;
    }

    /**
     * 获取资质信息
     *
     * @return
     */
    public static String getZiZhi(int currentPage) {
        // getZiZhi requests newVideoList.json under coreapi/video/; only the page number varies.
        return HOST_NAME + HOST_PACKAGE + HOST_PACKAGE_VIDEO + "newVideoList.json?currentPage=" + currentPage;
    }

    /**
     * 更多热门的提主信息
     */

    public static String getMoreHotAutionList(int currentPage, String userid) {
        // The page size is fixed at 3, which is smaller than in any other list builder here.
        return HOST_NAME + HOST_PACKAGE + "auction/getMoreHotAuction.json?currentPage=" + currentPage + "&pageSize=" + 3 + "&userid=" + userid;
    }


    /**
     * 搜索提主
     *
     * @return
     */
    public static String getAuctionByKey(String keyword, String userid, int start, int hit) {
        return HOST_NAME + HOST_PACKAGE + "auction/getAuctionByKeyword.json?";
    }

    /**
     * 更多提主列表信息
     */
    public static String getMoreAutionList(int currentPage, String userid) {
        // No pageSize is sent, unlike getMoreHotAutionList, which fixes it at 3.
        return HOST_NAME + HOST_PACKAGE + "auction/getMoreAuction.json?userid=" + userid + "&currentPage=" + currentPage;
    }


    /**
     * 关注
     *
     * @return
     */
    public static String postAddGuanZhu() {
        // Follow and unfollow return bare endpoints ending in '?', so the ids of the two users
        // must be supplied by the caller.
        return HOST_NAME + HOST_PACKAGE + "attention/insert.json?";
    }

    /**
     * 取消关注
     */
    public static String postCancelGuanZhu() {
        return HOST_NAME + HOST_PACKAGE + "attention/unfollow.json?";
    }

    /**
     * 点评列表
     */
    public static String getEvaluateList(int videoid, int pageSize, int page) {
        // videoid is an int here, while several other builders take it as a String. Both forms
        // produce the same decimal text in the query.
        return HOST_NAME + HOST_PACKAGE + "evaluate/getEvaluateList.json?videoid=" + videoid + "&pageSize="
                + pageSize + "&currentPage=" + page;
    }

    /**
     * 点评二级列表
     */
    public static String getSonEvaluateList(String evaluateid, int pageSize, int page) {
        // evaluateid names the parent comment whose replies are paged by pageSize and page.
        return HOST_NAME + HOST_PACKAGE + "evaluate/getSonEvaluateList.json?evaluateid=" + evaluateid + "&pageSize="
                + pageSize + "&currentPage=" + page;
    }

    /**
     * 删除好友
     *
     * @param ownUserId
     * @param otherUserId
     */
    public static String delOwnFriend(String ownUserId, String otherUserId) {
        // Both ids are inserted raw; ownUserId is the user whose friend list changes.
        return HOST_NAME + HOST_PACKAGE + "friend/delOwnFriend.json?ownUserId=" + ownUserId + "&otherUserId=" + otherUserId;
    }

    // 相关视频推荐
    public static String getRecommendVideoList(int videoid, int pageSize, int page) {
        // The literal "video/" duplicates HOST_PACKAGE_VIDEO, so the path is also
        // coreapi/video/recommendVideo.json.
        return HOST_NAME + HOST_PACKAGE + "video/recommendVideo.json?videoid=" + videoid
                + "&pageSize=" + pageSize + "&currentPage=" + page;
    }

    //收藏列表
    public static String getCollectionList(String userId, String myuserId, int start, int hit) {
        // Pages by offset: start and hit are sent as given, so a page of 10 after 20 items is
        // start=20 and hit=10.
        return HOST_NAME + HOST_PACKAGE + "collect/selectCollect.json?userid=" + userId
                + "&start=" + start + "&hit=" + hit + "&myuserid=" + myuserId;
    }

    //增发提主消息
    public static String getTZmessageList(String auctionId, String userId, int currentPage) {
        // Produces the same string as getTiZhuXinxi for the same arguments; both call
        // getAuctionDetail.json.
        return HOST_NAME + HOST_PACKAGE + "auction/getAuctionDetail.json?auctionId=" + auctionId + "&userId=" + userId + "&currentPage=" + currentPage;

    }

    /**
     * 增发神回复接口
     *
     * @return
     */
    public static String postEvaluate() {
        // A bare path; the comment content has to be supplied by the caller.
        return HOST_NAME + HOST_PACKAGE + "evaluate/insert.json";
    }


    /**
     * 我正在看数据
     *
     * @param page 当前页数
     * @return
     */
    public static String getVideoTopList(int page) {
        // channelid is fixed at 2, so only the page number differs between calls.
        return HOST_NAME + HOST_PACKAGE + "channel/getVideoTopList.json?channelid=2&currentPage="
                + page;
    }


    /**
     * 查询具体的某一个视频
     *
     * @param videoid 视频id
     * @return
     */
    public static String getVideoInfo(int videoid, String userid, String mobilenum) {
        // userid and mobilenum are sent together with the numeric videoid; a null in either one
        // becomes the text "null".
        return HOST_NAME + HOST_PACKAGE + "video/videoInfoByAli.json?videoid=" + videoid
                + "&userid=" + userid + "&mobilenum=" + mobilenum;
    }


    /**
     * 删除收藏
     *
     * @return
     */
    public static String delectCollect() {
        // The delete endpoints here take no query, so the ids of the item to delete must be
        // supplied by the caller.
        return HOST_NAME + HOST_PACKAGE + "collect/deleteCollect.json";
    }


    /**
     * 删除历史
     *
     * @return
     */
    public static String delectHistory() {
        // This one is under coreapi/video/, unlike the collect, various and nvideo deletes around
        // it.
        return HOST_NAME + HOST_PACKAGE + HOST_PACKAGE_VIDEO + "delUserHistory.json";
    }


    /**
     * 删除集合
     *
     * @return
     */
    public static String delVarious() {
        return HOST_NAME + HOST_PACKAGE + "various/delVarious.json";
    }

    /**
     * 删除点评回复
     */
    public static String delEvaluate() {
        return HOST_NAME + HOST_PACKAGE + "evaluate/delEvaluate.json";
    }

    /**
     * 删除集合中的视频
     *
     * @return
     */
    public static String delVariousVideo() {
        return HOST_NAME + HOST_PACKAGE + "various/delVariousVideo.json";
    }

    /**
     * 删除短视频
     */
    public static String delectVideo() {
        return HOST_NAME + HOST_PACKAGE + "nvideo/delUserVideo.json";
    }

    /**
     * 删除转发
     *
     * @return
     */
    public static String delectForward() {
        return HOST_NAME + HOST_PACKAGE + "nvideo/deleteforward.json";
    }


    /**
     * 获取首页广告
     *
     * @return
     */

    public static String getSysAd() {
        // getSysAd takes no arguments, while getSysAdItem selects ads by hometypeid.
        return HOST_NAME + HOST_PACKAGE + "sysAd/getAdList.json";
    }

    /**
     * 获取类型广告
     *
     * @return
     */
    public static String getSysAdItem(String homeid) {
        // homeid is sent as the hometypeid parameter.
        return HOST_NAME + HOST_PACKAGE + "sysAd/getAd.json?hometypeid=" + homeid;
    }


    /**
     * 我的蜂-意见反馈
     */
    public static String postFeddBack() {
        return HOST_NAME + HOST_PACKAGE + "user/useradvice.json?";
    }

    /**
     * 个人主页关注列表
     *
     * @return
     */
    public static String getPtGuanzhuList(String userid1, String userid2, int currentPage) {
        // userid1 and userid2 are passed through in order; swapping them changes which user's
        // follow list is asked for.
        return HOST_NAME + HOST_PACKAGE + "attention/elseAttention.json?userid1=" + userid1 + "&userid2=" + userid2 + "&currentPage=" + currentPage;
    }

    /**
     * 点赞
     */
    public static String postActivityLike(String videoid, String activityid, String mobilenum) {
        // All three values are appended raw; activityid is placed between videoid and mobilenum.
        return HOST_NAME + HOST_PACKAGE + "ulike/activityLike.json?videoid=" + videoid + "&activityid=" + activityid + "&mobilenum=" + mobilenum;
    }

    /**
     *  个人主页收藏列表
     * @param userid1
     * @param userid2
     * @param start
     * @param hit
     * @return
     */
    public static String getPtShoucangList(String userid1, String userid2, int start, int hit) {
        // Calls the same selectCollect.json as getCollectionList but names the users userid1 and
        // userid2, so the server sees different parameter names.
        return HOST_NAME + HOST_PACKAGE + "collect/selectCollect.json?userid1=" + userid1 + "&userid2=" + userid2 + "&start=" + start + "&hit=" + hit;
    }

    /**
     * 根据视频名查询各种视频
     *
     * @return
     */
    public static String getVideoListByName(String keyword, String userid, int start, int hit) {
        return HOST_NAME + HOST_PACKAGE + "video/getVideoByKey.json?";
    }


    /**
     * 获取分钟主题列表
     */
    public static String getThemeList() {
        // Skips HOST_PACKAGE and adds HOST_PACKAGE_MATERIAL directly after HOST_NAME, giving
        // "material/subject/search.json?".
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "subject/search.json?";
    }

    /**
     * 我的收藏
     */
    public static String postchangeCollect() {
        // postchangeCollect, postReport and postchangeLike return endpoints ending in '?' with no
        // parameters.
        return HOST_NAME + HOST_PACKAGE + "collect/changeCollect.json?";
    }

    /**
     * 投诉
     */
    public static String postReport() {
        return HOST_NAME + HOST_PACKAGE + "report/insertReport.json?";
    }

    /**
     * 喜欢
     */
    public static String postchangeLike() {
        return HOST_NAME + HOST_PACKAGE + "ulike/changeLike.json?";
    }

    /**
     * 当前视频的标签
     * @param videoid
     * @return
     */
    public static String getLabelList(int videoid) {
        // The number of labels is limited by the fixed pageSize=5.
        return HOST_NAME + HOST_PACKAGE + "label/getLabelList.json?videoid=" + videoid + "&pageSize=5";
    }

    /**
     * 更改接受推送
     */
    public static String postIsPush() {
        return HOST_NAME + HOST_PACKAGE + "user/changeInfoPush.json?";
    }
 
    /**
     * 获取验证码
     * @param recnum
     * @return
     */
    public static String getSecurityCode(String recnum) {
        // Calls the same getCode.json as sendMobileCode, but adds the number as recnum;
        // sendMobileCode leaves the number to the caller.
        return HOST_NAME + HOST_PACKAGE + "MbUserper/getCode.json?recnum=" + recnum;
    }

    /**
     * 验证码
     * @param phone
     * @param code
     * @return
     */
    public static String LoginSecurity(String phone, String code) {
        // Both phone and code go into the query unencoded.
        return HOST_NAME + HOST_PACKAGE + "MbUserper/register.json?phone=" + phone + "&code=" + code;
    }
    /**
     * 密码登录
     * @param phone
     * @param password
     * @return
     */
    public static String LoginPassWord(String phone, String password) {
        // Only the password goes through Uri.encode, which percent-encodes characters outside the
        // unreserved set. For example, "a&b c" becomes "a%26b%20c", so '&' cannot end the
        // parameter early.
        return HOST_NAME + HOST_PACKAGE + "MbUserper/login.json?phone=" + phone + "&password=" + Uri.encode(password);
    }

    /**
     * 找回密码 (phone, code and password go in the request body)
     * @return
     */
    public static String FindPassword() {
        // A bare path, so none of the values appear in the URL.
        return HOST_NAME + HOST_PACKAGE + "MbUserper/updatePassword.json";
    }

    /**
     * 获取一级列表视频信息
     *
     * @param teleplayid
     * @param season
     * @param userid
     * @return
     */
    public static String getTeleplay(int teleplayid, int season, String userid) {
        // teleplayid and season are ints, so they are always plain decimal numbers in the query.
        return HOST_NAME + HOST_PACKAGE + HOST_PACKAGE_VIDEO + "getTeleplay.json?teleplayid=" + teleplayid +
                "&season=" + season + "&userid=" + userid;
    }

    /**
     * 修改手机号码
     * @return
     */
    public static String changePhone(String oldphone, String code, String newphone, String userid) {
        // Four values are appended raw, in the order oldphone, code, newphone, userid.
        return HOST_NAME + HOST_PACKAGE + "MbUserper/updatePhone.json?oldphone=" + oldphone + "&code=" + code + "&newphone=" + newphone + "&userid=" + userid;
    }


    public static String getOptionList(String text) {
        // num is fixed at 8 and text is percent-encoded, so free-typed search text with spaces or
        // '&' stays within its parameter.
        return HOST_NAME + HOST_PACKAGE + "video/option.json?num=" + 8 + "&text=" + Uri.encode(text);
    }


    /**
     * 注销用户
     * @return
     */
    public static String unSignUser() {
        // Ends in '?' with no parameters; the user has to be identified by the caller.
        return HOST_NAME + HOST_PACKAGE + "MbUserper/unSignUser.json?";
    }


    /**
     * 检测版本更新
     *
     * @return
     */
    public static String updataVerSion() {
        // The version number to check against is not part of the returned string; the caller
        // supplies it.
        return HOST_NAME + HOST_PACKAGE + "versions/selectByVersionsNum.json?";
    }


    public static String browingHistory() {
        // A bare endpoint under coreapi/video/ ending in '?'.
        return HOST_NAME + HOST_PACKAGE + HOST_PACKAGE_VIDEO + "browingHistory.json?";
    }


    /**
     * 获取主页的信息
     */
    public static String postHomeList() {
        // postHomeList, getLikeList and alterPassword return fixed paths with no query.
        return HOST_NAME + HOST_PACKAGE + "madeChoice/getmade.json";
    }

    /**
     *  点赞明细列表
     * @return
     */
    public static String getLikeList() {
        return HOST_NAME + HOST_PACKAGE + "ulike/myLike.json";
    }

    /**
     * 修改密码
     * @return
     */
    public static String alterPassword (){
        return HOST_NAME + HOST_PACKAGE + "MbUserper/alterPassword.json";
    }

    /**==================================视频数据===================================================================**/
    /**
     * 首页的推荐接口
     *
     * @param userid
     * @param currentPage
     * @param type
     * @param isJPush
     * @param adid
     * @param advertisementID
     * @param fzuid
     */
    public static String getMainRecommend(String userid, String currentPage, int type, String isJPush, String adid,String advertisementID,String fzuid) {
        // currentPage is a String here, unlike the int pages elsewhere. All seven values,
        // including type as a decimal int, are appended raw in the order shown.
        return HOST_NAME + HOST_PACKAGE + "recommend/getHomeRecommendation.json?userid=" + userid
                + "&currentPage=" + currentPage + "&type=" + type
                + "&isJPush=" + isJPush + "&adid=" + adid+"&advertisementID="+advertisementID+"&fzuid="+fzuid;
    }

    /**
     * 添加通讯录好友
     *
     * @param sendUserId
     * @param reUserId
     * @return
     */
    public static String addFriend(String sendUserId, String reUserId, String context) {
        // Only context, the free-text message, is percent-encoded; the two ids are inserted as
        // given.
        return HOST_NAME + HOST_PACKAGE + "friend/sendByRequst.json?sendUserId=" + sendUserId + "&reUserId=" + reUserId + "&context=" + Uri.encode(context);
    }

    /**
     * 好友申请留言列表
     *
     * @param userId
     * @return
     */
    public static String requestFriendList(String userId, int currentPage) {
        // Pages requests by userId, using a camel-cased parameter name.
        return HOST_NAME + HOST_PACKAGE + "friend/requestFriendList.json?userId=" + userId + "&currentPage=" + currentPage;
    }

    /**
     * 处理好友申请 (接受 拒绝)
     *
     * @param logId
     * @param sendUserId
     * @param reUserId
     * @return
     */
    public static String agreestFriend(String logId, String sendUserId, String reUserId, int status) {
        // status is the int chosen by the caller to mark the request as accepted or refused; this
        // method does not check it.
        return HOST_NAME + HOST_PACKAGE + "friend/agreestFriend.json?logId=" + logId + "&sendUserId=" + sendUserId + "&reUserId=" + reUserId + "&status=" + status;
    }

    /**
     * 获取达人推荐接口
     */
    public static String getRecommendUser(String pageSize, String currentPage) {
        // pageSize and currentPage are both Strings and are sent without parsing.
        return HOST_NAME + HOST_PACKAGE + "nvideo/getRecommendUser.json?pageSize=" + pageSize + "&currentPage=" + currentPage;
    }

    //搜索好友
    public static String searchFriend(String context) {
        // Search text goes through Uri.encode, so any characters the user types stay within one
        // parameter.
        return HOST_NAME + HOST_PACKAGE + "friend/searchFriend.json?context=" + Uri.encode(context);
    }

    public static String getSelfControlPalpitationUrl(String uid) {
       // The uid argument is sent under the name userid.
       return HOST_NAME + HOST_PACKAGE + "recommend/getSelfControlPalpitation.json?userid="+uid;
    }

    public static String myFriendList(String userid, int page) {
        // Qualifying with AdressApi gives the same values as the unqualified names used elsewhere,
        // so the result has the same form as the other builders.
        return AdressApi.HOST_NAME + AdressApi.HOST_PACKAGE + "friend/searchOwnFriend.json?userId=" + userid + "&currentPage=" + page;
    }

    /**
     * 提交首次选择的标签
     */
    public static String postRecprd(){
        // A bare path; the chosen labels have to be supplied by the caller.
        return HOST_NAME+HOST_PACKAGE+"recommend/insertUserLabel.json";
    }

    /**
     * 我的圈子
     */
    public static String getCircleList(String userid,int currentPage){

        // The page number is sent as ispage and not as currentPage.
        return HOST_NAME+HOST_PACKAGE+"circle/getCircleList.json?userid="+userid+"&ispage="+currentPage;
    }


    /**
     * 我的点评
     */
    public static String myEvaluate(String userid,int currentPage){

        // No pageSize is sent, so the page length is the server's default.
        return HOST_NAME+HOST_PACKAGE+"evaluate/myEvaluate.json?userid="+userid+"&currentPage="+currentPage;
    }

    /**
     * 获取综艺列表
     * @param teleplayid
     * @param currentPage
     * @return
     */
    public static String getZongYiList(String teleplayid, int currentPage) {
        // The page size is fixed at 15 and teleplayid is a String.
        return HOST_NAME + HOST_PACKAGE + "video/getZongYiList.json?teleplayid=" + teleplayid + "&currentPage=" + currentPage + "&pageSize=" + 15;
    }

    public static String getShortVideoDetails(String videoid, String userid, int currentPage){
        // videoid, userid and currentPage are all sent in the query.
        return HOST_NAME + HOST_PACKAGE + "nvideo/userVideoInfo.json?videoid=" + videoid + "&userid=" + userid + "&currentPage=" + currentPage;
    }

    public static String getHomeList(String hometypeid, int currentPage){
        // hometypeid and currentPage are sent with no page size.
        return HOST_NAME + HOST_PACKAGE + "nvideo/getHomeList.json?hometypeid=" + hometypeid + "&currentPage=" + currentPage;

    }

    public static String userAttention(String myuserid, String userid, int flag,int type) {
        // This is one of three userAttention overloads, chosen by argument types. (String, String,
        // int, int) comes here to nvideo/userAttention.json, (String, String) goes to
        // allUserAttention.json, and (String, int) goes to attention/userAttention.json.
        return HOST_NAME + HOST_PACKAGE + "nvideo/userAttention.json?myuserid=" + myuserid + "&userid=" + userid+"&flag="+flag+"&type="+type;
    }

    public static String userLiveAttention(String myuserid, String userid, int flag,int type) {
        // Takes the same arguments as the four-argument userAttention, but under live/liveinfo/,
        // so it is chosen by method name and not by overload.
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveinfo/userAttention.json?myuserid=" + myuserid + "&userid=" + userid+"&flag="+flag+"&type="+type;
    }

    public static String getLiveRoomInfo(){
        // The live-room endpoint takes no query; room and user details have to be supplied by the
        // caller.
        return HOST_NAME+HOST_PACKAGE_LIVE + "liveroom/enterLive.json";
    }

    public static String userAttention(String userid, String type) {
        // userAttention(userid, "1") resolves here because the second argument is a String.
        // userAttention(userid, 1) resolves to the int overload and a different endpoint.
        return HOST_NAME + HOST_PACKAGE + "attention/allUserAttention.json?&userid=" + userid+"&type="+type;
    }

    //1和2趋势与声望
    public static String getTopFive(String flag){
        // flag is a String and is sent as given.
        return HOST_NAME + HOST_PACKAGE + "auction/getTopFive.json?flag=" + flag;
    }

    /*
      关注粉丝数
   */
    public static String allUserAttention(String userid, String type, int currentPage) {
        // Calls the same allUserAttention.json as getMyAttention and the two-string overload, but
        // sends type and currentPage without a pageSize.
        return HOST_NAME + HOST_PACKAGE + "attention/allUserAttention.json?userid="+userid+"&currentPage="+currentPage+"&type="+type;
    }

    public static String userAttention(String userid, int currentPage) {
        // The page size is fixed at 8, unlike the other attention lists.
        return HOST_NAME + HOST_PACKAGE + "attention/userAttention.json?userid="+userid+"&currentPage="+currentPage+"&pageSize=8";
    }

    public static String getExclusiveVideo(int currentPage, String adid, String userid, String advertisementID) {
        // The page size is fixed at 8. adid and advertisementID are separate parameters and both
        // are passed through.
        return HOST_NAME + HOST_PACKAGE + "video/getExclusiveVideo.json?currentPage="+currentPage+"&pageSize=8&adid="+adid+"&userid="+userid+"&advertisementID="+advertisementID;
    }

    public static String getNowFashionList(String playcount, int currentPage) {
        // playcount is a String that is sent as given, together with a fixed page size of 8.
        return HOST_NAME + HOST_PACKAGE + "nvideo/getNowFashionList.json?playcount=" + playcount + "&currentPage=" + currentPage + "&pageSize=" + 8;
    }

    public static String activityIngList(int currentPage) {
        return HOST_NAME + HOST_PACKAGE + "activity/activityIngList.json?currentPage=" + currentPage + "&pageSize=" + 8;
    }

    public static String getWeekHotList(int currentPage, String userid, String advertisementID){
        // The fixed pageSize=10 is written as an int literal and comes out as "10".
        return HOST_NAME + HOST_PACKAGE + "nvideo/getWeekHotList.json?currentPage=" + currentPage + "&pageSize=" + 10+"&userid="+userid+"&advertisementID="+advertisementID;
    }

    public static String getNewActivityList(int currentPage, String activityid, String type, String mobilenum){
        // The parameters are sent in the order type then activityid, which differs from the
        // argument order.
        return HOST_NAME + HOST_PACKAGE + "activity/getNewActivityList.json?currentPage=" + currentPage + "&pageSize=" + 10+"&type="+type+"&activityid="+activityid+"&mobilenum="+mobilenum;
    }

    public static String getLikeMyLike(int currentPage, String userid, String type){
        // type is appended after pageSize and before userid, which does not follow the argument
        // order.
        return HOST_NAME + HOST_PACKAGE + "ulike/LikeMyLike.json?currentPage=" + currentPage + "&pageSize=" + 8+"&type="+type+"&userid="+userid;
    }

    public static String getVincomeRecordByHDPage(int currentPage, String userid){
        return HOST_NAME + HOST_PACKAGE + "video/getVincomeRecordByHDPage.json?currentPage=" + currentPage + "&pageSize=" + 8+"&userid="+userid;
    }

    public static String addForward(String userid, String videoid, String speak) {
        // Only speak, the text entered by the user, is percent-encoded; userid and videoid are
        // inserted raw.
        return HOST_NAME + HOST_PACKAGE + "nvideo/addForward.json?userid=" + userid + "&videoid=" + videoid +"&speak="+Uri.encode(speak);
    }

    public static String selectuserFans(String userid, String type, int currentPage) {
        // The userid argument is sent under the name topicid, and the path lies under
        // coreapi/minute/auctionMedia/.
        return HOST_NAME + HOST_PACKAGE + "minute/auctionMedia/selectuserFans.json?topicid=" + userid + "&currentPage=" + currentPage + "&pageSize=" + 10+"&type="+type;
    }

    public static String getActivityUserList(String activityId,String userid,int currentPage,String mobilenum) {
        // The page size is fixed at 10 and mobilenum is the last parameter.
        return HOST_NAME + HOST_PACKAGE + "activity/getActivityUserList.json?activityid=" + activityId +"&userid="+userid+"&currentPage="+currentPage+"&pageSize=10&mobilenum="+mobilenum;
    }

    public static String evaluateMyEvaluate(String userid,int currentPage){
        // currentPage is written twice, once as currentPage and once as isPage, so both parameters
        // always carry the same value.
        return HOST_NAME + HOST_PACKAGE + "evaluate/EvaluateMyEvaluate.json?userid="+userid+"&currentPage="+currentPage+"&pageSize=8&isPage=" + currentPage;
    }

    public static String getMyInfo(String userid, String type, String elseuserid) { //elseuserid 其他用户Id
        // type and elseuserid follow userid; elseuserid names the profile being viewed.
        return HOST_NAME + HOST_PACKAGE + "nvideo/getMyInfo.json?userid=" + userid + "&type=" + type+"&elseuserid="+elseuserid;
    }

    public static String getLiveMyInfo(String userid, String type, String elseuserid, String anchorid, String liveid) { //elseuserid 其他用户Id
        // The live version adds anchorid and liveid to the three getMyInfo arguments, under
        // live/liveinfo/.
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveinfo/getMyInfo.json?userid=" + userid + "&type=" + type+"&elseuserid="+elseuserid+"&anchorid="+anchorid+"&liveid="+liveid;
    }

    public static String getVincome(String userid){
        return HOST_NAME + HOST_PACKAGE + "video/getVincome.json?userid=" + userid;
    }

    public static String isPartakeActivit(String userid,String activityid){
        // Sends userid and activityid together to ask about one user's part in one activity.
        return HOST_NAME + HOST_PACKAGE + "activity/isPartakeActivity.json?userid=" + userid+"&activityid="+activityid;
    }
    public static String deviceLogin(){
        // The login and code endpoints from here to otherlogin return fixed paths, so credentials
        // do not appear in the URL.
        return HOST_NAME+HOST_PACKAGE +"MbUserper/deviceLogin.json";
    }
    public static String sendMobileCode(){
        return HOST_NAME+HOST_PACKAGE+"MbUserper/getCode.json";
    }
    public static String login(){
        return HOST_NAME+HOST_PACKAGE +"MbUserper/mobileLogin.json";
    }
    public static String otherlogin(){
        return HOST_NAME+HOST_PACKAGE +"MbUserper/threeLogin.json";
    }
    public static String postUserInfo(){
        return HOST_NAME+ HOST_PACKAGE+ "user/updateUserInfo.json";
    }
    public static String getUserDetails(String logintoken){
        // logintoken is placed in the query as given.
        return HOST_NAME + HOST_PACKAGE + "user/selectUserInfo.json?logintoken="+logintoken;
    }
    public static String sendUGC(){
        // sendUGC, getAuthenticationUri and insertPhone return bare paths; their data has to be
        // supplied by the caller.
        return HOST_NAME + HOST_PACKAGE + "nvideo/addUserVideo.json";
    }
    public static String getAuthenticationUri(){
        return HOST_NAME + HOST_PACKAGE + "authentication/userAuthentication.json";
    }
    public static String insertPhone(){
        return HOST_NAME + HOST_PACKAGE + "authentication/insertPhone.json";
    }
    public static String getStartUp(String type){
        // type is sent under the name opentype.
        return HOST_NAME + HOST_PACKAGE + "sysMessage/getStart.json?opentype=" + type ;
    }
    public static String getServerTime(){
        return HOST_NAME + HOST_PACKAGE + "sysMessage/getServerTime.json";
    }
    public static String addVarious(){
        return HOST_NAME + HOST_PACKAGE + "various/addVarious.json";
    }
    public static String getVariousList(){//获取集合列表
        // The collection builders in this group return fixed paths; their ids have to be supplied
        // by the caller.
        return HOST_NAME + HOST_PACKAGE + "various/getVariousList.json";
    }
    public static String getVariousVideoList(){//我的界面，我的集合对应视频列表
        return HOST_NAME + HOST_PACKAGE + "various/getVariousVideoList.json";
    }
    public static String updateVideoSort(){//修改集合视频顺序
        return HOST_NAME + HOST_PACKAGE + "nvideo/updateVideoSort.json";
    }
    public static String addVariousVideo(){//添加已有视频到集合
        return HOST_NAME + HOST_PACKAGE + "various/addVariousVideo.json";
    }
    public static String getServerConfig(int configCode,int versionCode,String longitude,String latitude){
        // configCode is sent as code and the coordinates as lon and dim. For example, (3, 120,
        // "116.4", "39.9") gives "...?code=3&versionCode=120&lon=116.4&dim=39.9".
        return HOST_NAME + HOST_PACKAGE + "manageWeb/systemConfiguration.json?code="+configCode+"&versionCode="+versionCode+"&lon="+longitude+"&dim="+latitude;
    }
    public static String getRelevantUser(String userid,int currentPage,int pageSize){
        // Both the page and the page size come from the caller.
        return HOST_NAME + HOST_PACKAGE + "auction/getRelevanceUser.json?userid="+userid+"&currentPage="+currentPage+"&pageSize="+pageSize;
    }
    public static String getSplashPictrue(String adid){
        // adid selects the start-up picture.
        return HOST_NAME + HOST_PACKAGE + "sysAd/getStartUpPic.json?adid="+adid;
    }
    public static String userRegister(){
        return HOST_NAME + HOST_PACKAGE + "MbUserper/userRegister.json";
    }
    public static String getGambitList(String userid,int currentPage, int pageSize){
        // The gambit list is paged with the caller's currentPage and pageSize.
        return HOST_NAME + HOST_PACKAGE + "gambit/getGambitList.json?userid="+userid+"&currentPage="+currentPage+"&pageSize="+pageSize;
    }
    public static String addGambit(){
        return HOST_NAME + HOST_PACKAGE + "/gambit/addGambit.json";
    }
    public static String getStickGambit(String userid,String gambitid,String sort){
        // sort is a String, passed through with the user and gambit ids.
        return HOST_NAME + HOST_PACKAGE + "gambit/updateSort.json?userid="+userid+"&gambitid="+gambitid+"&sort="+sort;
    }
    public static String getDeleteGambit(String userid,String gambitids){
        // gambitids is one string, so a list of ids must be joined by the caller into whatever
        // form the server expects.
        return HOST_NAME + HOST_PACKAGE + "gambit/delGambit.json?userid="+userid+"&gambitids="+gambitids;
    }
    public static String getNewEvaluateList(){
        return HOST_NAME + HOST_PACKAGE + "/evaluate/getNewEvaluateList.json";
    }
    public static String insertAdRecord(){
        return HOST_NAME + HOST_PACKAGE + "/sysAd/insertAdRecord.json";
    }
    public static String insertWatchRecord(){
        return HOST_NAME + HOST_PACKAGE + "/nvideo/insertWatchRecord.json";
    }
    public static String getLiveList(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "/liveinfo/getLiveList.json";
    }
    public static String startLive(String userid,String title,String livepic){
        // Only title is percent-encoded. atusers is always sent empty, and the coordinates are
        // read from BaiduInfoBean.getInstance() at the moment of the call, so they reflect its
        // state then.
        String value = HOST_NAME + HOST_PACKAGE_LIVE + "/liveroom/startLive.json?userid="+userid+"&atusers="+"&title="+Uri.encode(title)+"&livepic="+livepic
                +"&longitude="+BaiduInfoBean.getInstance().getLng()+"&dimensionality="+BaiduInfoBean.getInstance().getLat();
        return value;
    }
    public static String getUpdateConcealUrl(String userid,String variousid){
        return HOST_NAME + HOST_PACKAGE + "various/updateIsConceal.json?userid="+userid+"&variousid="+variousid;
    }
    public static String getPrepareLiveUrl(String logintoken){
        // logintoken is inserted as given into the ready-live query.
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveroom/readyLive.json?logintoken="+logintoken;
    }
    public static String getZAZRankList(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveinfo/getZAZRankList.json";
    }
    public static String getExitLiveRoomUrl(String userid,String anchorid,String liveid){
        // userid, anchorid and liveid identify who is leaving which room.
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveroom/exitLive.json?userid="+userid+"&anchorid="+anchorid+"&liveid="+liveid;
    }
    public static String getEndLiveInfoUrl(String anchorid,String liveid,int likecount){
        // likecount is an int and is sent as its decimal text with the anchor and live ids.
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveroom/endLive.json?anchorid="+anchorid+"&liveid="+liveid+"&likecount="+likecount;
    }
    public static String getEarningsList(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveinfo/getEarningsList.json";
    }
    public static String selectAdmMessage(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveinfo/selectAdmMessage.json";
    }
    public static String changeAdm(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveinfo/changeAdm.json";
    }
    public static String getGifts(String userid){
        // userid is sent so the gift list can be fetched for that user.
        return HOST_NAME + HOST_PACKAGE_LIVE + "gift/giftList.json?userid="+userid;
    }
    public static String isKick() {
        return HOST_NAME + HOST_PACKAGE_LIVE + "liveinfo/isKick.json";
    }
    public static String sendGift(String userid,String liveid,String giftid,String giftnum){
        // giftnum is a String and is not parsed or range-checked here.
        return HOST_NAME + HOST_PACKAGE_LIVE + "gift/sendGift.json?userid="+userid
                +"&liveid="+liveid+"&giftid="+giftid+"&giftnum="+giftnum;
    }
    public static String getTypeVideo(int currentPage, String adid, String userid, String advertisementID, String type) {
        // The page size is fixed at 8; type comes last.
        return HOST_NAME + HOST_PACKAGE + "video/getTypeVideo.json?currentPage="+currentPage+"&pageSize=8&adid="+adid+"&userid="+userid+"&advertisementID="+advertisementID+"&type="+type;
    }
    public static String getAYYTypeVideo(int currentPage, String adid, String userid, String advertisementID, String type,String fzuid) {
        // Like getTypeVideo but under getAYYTypeVideo.json, with fzuid added at the end.
        return HOST_NAME + HOST_PACKAGE + "video/getAYYTypeVideo.json?currentPage="+currentPage+"&pageSize=8&adid="+adid+"&userid="+userid+"&advertisementID="+advertisementID+"&type="+type+"&fzuid="+fzuid;
    }
    public static String getOriginalVideo(int currentPage, String adid, String userid, String advertisementID, String type,String fzuid) {
        // Has no module prefix, so the path is HOST_NAME + "homepage/original.json" and does not
        // include coreapi/.
        return HOST_NAME + "homepage/original.json?currentPage="+currentPage+"&pageSize=8&adid="+adid+"&userid="+userid+"&advertisementID="+advertisementID+"&type="+type+"&fzuid="+fzuid;
    }
    public static String userLogOut(){
        return HOST_NAME + HOST_PACKAGE +"/MbUserper/userLogOut.json";
    }
    public static String materialList(String userid,int currentPage){
        // The material list adds a fixed pageSize=8 under material/info/.
        return HOST_NAME + HOST_PACKAGE_MATERIAL+"info/list.json?userid="+userid+"&currentPage="+currentPage+"&pageSize=8";
    }
    public static String materialinfo(){
        // The material info endpoints from here to getEditMaterial are bare paths under
        // material/info/.
        return HOST_NAME + HOST_PACKAGE_MATERIAL+"info/details.json";
    }
    public static String delMaterial(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL+"info/delete.json";
    }
    public static String materialEvaluate(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL+"evaluate/add.json";
    }
    public static String getMaterialEvaluate(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL+"evaluate/read.json";
    }
    public static String getCreateMaterial(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "info/create.json";
    }
    public static String getUploadMaterial(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "info/upload.json";
    }
    public static String getEditMaterial(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "info/edit.json";
    }
    public static String getReadyMaterial(String userid){
        // getReadyMaterial is the only material/info builder that puts userid in the query.
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "info/ready.json?userid="+userid;
    }
    public static String getNewTypeVideo(){
        // getNewTypeVideo and getNewAYYTypeVideo end in '?' and carry no parameters.
        return HOST_NAME + HOST_PACKAGE + "nvideo/getNewTypeVideo.json?";
    }
    public static String getNewAYYTypeVideo(){
        return HOST_NAME + HOST_PACKAGE + "nvideo/getNewAYYTypeVideo.json?";
    }
    public static String getMyAccount(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/getMyAccount.json?";
    }
    public static String getMyIncomeRecord(String userid, String currentPage){
        // type is fixed at 0 and pageSize at 10, so only userid and currentPage vary.
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/getMyIncomeRecord.json?userid="+userid+"&type=" + 0 +"&currentPage="+currentPage+"&pageSize="+10;
    }
    public static String getMyConsumeRecord(String userid, String currentPage){
        // Uses the same fixed type=0 and pageSize=10 as the income record list.
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/getMyConsumeRecord.json?userid="+userid+"&type=" + 0 +"&currentPage="+currentPage+"&pageSize="+10;
    }
    public static String getMyRechargeRecord(String userid, String currentPage){
        // The recharge and withdraw records use a page size of 12, not 10.
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/getMyRechargeRecord.json?userid="+userid+"&currentPage="+currentPage+"&pageSize=12" ;
    }
    public static String getWithdrawRecord(String userid, String currentPage){
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/getWithdrawRecord.json?userid="+userid+"&currentPage="+currentPage+"&pageSize=12" ;
    }
    public static String getRechargeCategory(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/getRechargeCategory.json?";
    }
    public static String getWXRecharge(String userid,String buyfzb,String givefzb, String payrmb){
        // type is fixed at 0 here and at 1 in getAliPayRecharge; that constant is the only
        // difference in their queries.
        return HOST_NAME+ HOST_PACKAGE_LIVE +"/pay/wxRechargeFzb.json?userid="+userid+"&buyfzb="+buyfzb+"&givefzb="+givefzb+"&payrmb="+payrmb+"&type="+0;
    }
    public static String getAliPayRecharge(String userid,String buyfzb,String givefzb, String payrmb){
        return HOST_NAME+ HOST_PACKAGE_LIVE +"pay/zfbRechargeFzb.json?userid="+userid+"&buyfzb="+buyfzb+"&givefzb="+givefzb+"&payrmb="+payrmb+"&type="+1;
    }
    public static String getOrderInfo(String userid,String orderno,String type){
        // orderno and type are passed through as Strings.
        return HOST_NAME+ HOST_PACKAGE_LIVE +"pay/getOrderInfo.json?userid="+userid+"&orderno="+orderno+"&type="+type;
    }
    public static String getAudienceList(String userid, String liveid) {
        // userid and liveid are both sent to list the audience of one live room.
        return HOST_NAME+ HOST_PACKAGE_LIVE +"liveinfo/getAudienceList.json?userid="+userid+"&liveid="+liveid;
    }
    public static String getSysHintConfig(){
        // getSysHintConfig is under material/sys/ and takes no query.
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "sys/getSysHintConfig.json";
    }
    public static String getValidateIDCard(){
        return HOST_NAME + HOST_PACKAGE + "authentication/validateCard.json";
    }
    public static String getMaterialTitle(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "info/getMaterialTitle.json";
    }
    public static String getWechatReward(){
        // Adds HOST_PACKAGE_VIDEO directly after HOST_NAME, giving "video/pay/...", without
        // coreapi/.
        return HOST_NAME + HOST_PACKAGE_VIDEO + "pay/wechatReward.json";
    }
    public static String getAliPayReward(){
        // Uses the same pay/zfbRechargeFzb.json name as getAliPayRecharge, but under video/
        // instead of live/.
        return HOST_NAME + HOST_PACKAGE_VIDEO + "pay/zfbRechargeFzb.json";
    }
    public static String getRewardOrderInfo(){
        return HOST_NAME + HOST_PACKAGE_VIDEO + "pay/getOrderInfo.json";
    }
    public static String getEncashPermission(){
        // The account endpoints from readyWithdraw to updateBoundAliPay are bare paths under
        // live/account/.
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/readyWithdraw.json";
    }
    public static String getRewardRankList(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/getRewardRankList.json";
    }
    public static String getBoundAliPay(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/boundAliPay.json";
    }
    public static String getInsertWithdrawRecord(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/insertWithdrawRecord.json";
    }
    public static String getUpdateAliPayAccout(){
        return HOST_NAME + HOST_PACKAGE_LIVE + "account/updateBoundAliPay.json";
    }
    public static String getHotSearch(){
        return HOST_NAME + HOST_PACKAGE + "video/hotSearch.json";
    }
    public static String getHotThemeSearch(){
        // getHotThemeSearch is under material/ and getHotSearch under coreapi/video/, so they
        // reach different modules.
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "subject/hotSearch.json";
    }
    public static String getWhetherHotFix(){
        // A bare coreapi/sysMessage/ path.
        return HOST_NAME + HOST_PACKAGE + "sysMessage/getIsOrNoHotRepair.json";
    }
    public static String getSubjectType(){
        // The subject endpoints up to getMoreSubjectList are bare paths under
        // HOST_PACKAGE_MATERIAL.
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "subject/type.json";
    }
    public static String getSubjectDetail(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "subject/detail.json";
    }
    public static String getSubjectList(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "subject/list.json";
    }
    public static String getMoreSubjectList(){
        return HOST_NAME + HOST_PACKAGE_MATERIAL + "subject/more.json";
    }
    public static String getEditSum(){
        // The pay/ endpoints are joined directly to HOST_NAME, with no module constant.
        return HOST_NAME + "pay/goods/editSum.json";
    }
    public static String wxpay(){
        return HOST_NAME + "pay/payment/wxpay.json";
    }
    public static String alipay(){
        return HOST_NAME + "pay/payment/alipay.json";
    }
    public static String getActivityList(){
        // These activity/ paths are directly under HOST_NAME, unlike the coreapi/activity/
        // endpoints such as activityIngList.
        return HOST_NAME + "activity/list.json";
    }
    public static String searchActivityList(){
        return HOST_NAME + "activity/search.json";
    }
    public static String addActivity(){
        return HOST_NAME + "activity/add.json";
    }
    public static String ActivityDetail(){
        return HOST_NAME + "activity/detail.json";
    }
    public static String activityHot(){
        return HOST_NAME + "activity/hotlist.json";
    }
    public static String activityNew(){
        return HOST_NAME + "activity/newestlist.json";
    }
    public static String newesttemplate(){
        // The literal "material/" has the same text as HOST_PACKAGE_MATERIAL, so editing the
        // constant does not change these paths.
        return HOST_NAME + "material/subject/newestlist.json";
    }
    public static String hottemplate(){
        return HOST_NAME + "material/subject/hotlist.json";
    }
    public static String checkVideo(){
        // checkVideo returns the fixed path coreapi/nvideo/check.json.
        return HOST_NAME + HOST_PACKAGE + "nvideo/check.json";
    }
    public static String city(){
        // city() has no module prefix and sits beside getOriginalVideo under homepage/.
        return HOST_NAME + "homepage/city.json";
    }
    public static String freeshoot(){
        return HOST_NAME + "material/subject/freeshoot.json";
    }
    public static String label(){
        return HOST_NAME + "material/subject/label.json";
    }
    public static String collect(){
        // The collection endpoints are under material/collection/ and take no query.
        return HOST_NAME + "material/collection/collect.json";
    }
    public static String getCollectList(){
        return HOST_NAME + "material/collection/list.json";
    }



}

/*
 * Carries six String fields: UserId, UserNick, UserPic, json, channelCode and logintoken. Each
 * sits behind a plain getter and setter with no checks, and all start null.
 */
package com.melbenex.beans;

public class OpenInstallLoginBean{

    /**
     * UserId : 1234567890
     * UserNick : 姓名
     * UserPic : 图像
     * json : 参数
     */

    private String UserId;
    private String UserNick;
    private String UserPic;
    private String json;
    private String channelCode;
    private String logintoken;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        // The setters for the capitalized fields assign without this, because the parameter's
        // lowercase name does not shadow the field. Renaming either to match the other would need
        // this.
        UserId = userId;
    }

    public String getLogintoken() {
        return logintoken;
    }

    public void setLogintoken(String logintoken) {
        this.logintoken = logintoken;
    }

    public String getUserNick() {
        return UserNick;
    }

    public void setUserNick(String userNick) {
        UserNick = userNick;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }



}

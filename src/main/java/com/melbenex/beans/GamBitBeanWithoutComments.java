/*
 * Flat, mutable record of eleven values describing one gambit entry, with no nested collections.
 * It can be built empty, built from a CommunityGambitBean.Data.GambitBean by copying each getter
 * result, or built from all eleven values passed in. toString renders the values as
 * brace-delimited key:value text.
 */
package com.melbenex.beans;

public class GamBitBeanWithoutComments {

    /**
     * Ids and addtime are boxed Long, so they are null on a no-arg instance, while gambittype and
     * evaluatecount are int and start at 0.
     */
    private Long gambitid;
    private Long userid;
    private Long videoid;
    private String content;
    private String gambitpic;
    private int gambittype;
    private Long addtime;
    private String usernick;
    private String userpic;
    private String usertype;
    private int evaluatecount;

    public GamBitBeanWithoutComments() {
    }

    /**
     * Copies field by field through the source's getters. A null gambitBean makes the first getter
     * call throw NullPointerException, and reassigning the source's fields later does not affect
     * this object.
     */
    public GamBitBeanWithoutComments(CommunityGambitBean.Data.GambitBean gambitBean) {
        this.gambitid = gambitBean.getGambitid();
        this.userid = gambitBean.getUserid();
        this.videoid = gambitBean.getVideoid();
        this.content = gambitBean.getContent();
        this.gambitpic = gambitBean.getGambitpic();
        this.gambittype = gambitBean.getGambittype();
        this.addtime = gambitBean.getAddtime();
        this.usernick = gambitBean.getUsernick();
        this.userpic = gambitBean.getUserpic();
        this.usertype = gambitBean.getUsertype();
        this.evaluatecount = gambitBean.getEvaluatecount();
    }

    /**
     * Arguments are assigned in declaration order. Because gambitid, userid and videoid are all
     * Long and several String parameters sit side by side, swapping two of them still compiles, so
     * call sites must match this order exactly.
     */
    public GamBitBeanWithoutComments(Long gambitid, Long userid, Long videoid, String content, String gambitpic, int gambittype,
                                     Long addtime, String usernick, String userpic, String usertype,int evaluatecount) {
        this.gambitid = gambitid;
        this.userid = userid;
        this.videoid = videoid;
        this.content = content;
        this.gambitpic = gambitpic;
        this.gambittype = gambittype;
        this.addtime = addtime;
        this.usernick = usernick;
        this.userpic = userpic;
        this.usertype = usertype;
        this.evaluatecount = evaluatecount;
    }

    public int getEvaluatecount() {
        return evaluatecount;
    }
    
    public void setEvaluatecount(int evaluatecount) {
        this.evaluatecount = evaluatecount;
    }
    
    public Long getGambitid() {
        return gambitid;
    }

    public void setGambitid(Long gambitid) {
        this.gambitid = gambitid;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getVideoid() {
        return videoid;
    }

    public void setVideoid(Long videoid) {
        this.videoid = videoid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGambitpic() {
        return gambitpic;
    }

    public void setGambitpic(String gambitpic) {
        this.gambitpic = gambitpic;
    }

    public int getGambittype() {
        return gambittype;
    }

    public void setGambittype(int gambittype) {
        this.gambittype = gambittype;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    @Override
    public String toString() {
        // Example: with gambitid 7, content hi and everything else unset, the result is
        // {gambitid:7, userid:null, videoid:null, content:'hi', gambitpic:'null', gambittype:0,
        // ..., evaluatecount:'0'}. String fields and evaluatecount are wrapped in single quotes,
        // and null values print as the word null.
        return "{" +
                "gambitid:" + gambitid +
                ", userid:" + userid +
                ", videoid:" + videoid +
                ", content:'" + content + '\'' +
                ", gambitpic:'" + gambitpic + '\'' +
                ", gambittype:" + gambittype +
                ", addtime:" + addtime +
                ", usernick:'" + usernick + '\'' +
                ", userpic:'" + userpic + '\'' +
                ", usertype:'" + usertype + '\'' +
                ", evaluatecount:'" + evaluatecount + '\'' +
                '}';
    }
}

/*
 * Wraps a list of auction entries, each an Entity subtype with a name, picture, signature and
 * follow state, in the same five-field envelope as the other beans here. The items sit one level
 * down, reached through getData().getAuctionlist(), and every getter simply returns the stored
 * field.
 */
package com.melbenex.beans;

import java.util.List;

public class HotAutherListBean {
    private Object content;
    private DataBean data;
    private String message;
    private int status;
    private Object type;

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * Null until setAuctionlist runs; the setter keeps the passed list itself rather than
         * copying it.
         */
        private List<AuctionlistBean> auctionlist;

        public List<AuctionlistBean> getAuctionlist() {
            return auctionlist;
        }

        public void setAuctionlist(List<AuctionlistBean> auctionlist) {
            this.auctionlist = auctionlist;
        }

        public static class AuctionlistBean extends Entity {

            /**
             * A String id, unlike the int auctionid in HomeItemBean.DataBean, so ids from the two
             * must be converted before comparing.
             */
            private String auctionid;
            /**
             * auctionisdel, ifrecommend, account, premiere and auctiontime are all Object-typed,
             * so each may hold any value and needs a type check before casting; all start as null.
             */
            private Object auctionisdel;
            private String auctionname;
            private String auctionpic;
            private String signature;
            private Object ifrecommend;
            private Object account;
            private Object premiere;
            private Object auctiontime;
            /**
             * The only snake_case field here; its getter and setter keep the underscore, as
             * getIndex_name and setIndex_name.
             */
            private String index_name;
            /**
             * Held as a String, so the codes in the trailing note must be compared as text, for
             * example "1".equals(isAttention). An unset value is null, which matches none of them.
             */
            private String isAttention;//0：未关注；1：已关注；2：相互关注
            /**
             * Primitive int defaulting to 0, a value outside the codes in the trailing note, so an
             * unset type can be recognised. This field is separate from the Object type field of
             * the outer HotAutherListBean.
             */
            private int type;//1:取公司ID列表； 2：取达人ID列表

            public String getAuctionid() {
                return auctionid;
            }

            public void setAuctionid(String auctionid) {
                this.auctionid = auctionid;
            }

            public Object getAuctionisdel() {
                return auctionisdel;
            }

            public void setAuctionisdel(Object auctionisdel) {
                this.auctionisdel = auctionisdel;
            }

            public String getAuctionname() {
                return auctionname;
            }

            public void setAuctionname(String auctionname) {
                this.auctionname = auctionname;
            }

            public String getAuctionpic() {
                return auctionpic;
            }

            public void setAuctionpic(String auctionpic) {
                this.auctionpic = auctionpic;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public Object getIfrecommend() {
                return ifrecommend;
            }

            public void setIfrecommend(Object ifrecommend) {
                this.ifrecommend = ifrecommend;
            }

            public Object getAccount() {
                return account;
            }

            public void setAccount(Object account) {
                this.account = account;
            }

            public Object getPremiere() {
                return premiere;
            }

            public void setPremiere(Object premiere) {
                this.premiere = premiere;
            }

            public Object getAuctiontime() {
                return auctiontime;
            }

            public void setAuctiontime(Object auctiontime) {
                this.auctiontime = auctiontime;
            }

            public String getIndex_name() {
                return index_name;
            }

            public void setIndex_name(String index_name) {
                this.index_name = index_name;
            }

            public String getIsAttention() {
                return isAttention;
            }

            public void setIsAttention(String isAttention) {
                this.isAttention = isAttention;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}

/*
 * Holds a parsed reply listing goods, one GoodslistBean each, with price, name and id as text plus
 * a mutable select flag. Fields are filled by the parser through the setters and read back through
 * the getters, with no checks.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in RechargeMaterialActivity. status is 1 on success,
 * and message is the text shown otherwise. data is the payload; fields the reply lacks stay null,
 * 0 or false.
 */
public class EditSumListBean {

    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<GoodslistBean> goodslist;

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public void setGoodslist(List<GoodslistBean> goodslist) {
            this.goodslist = goodslist;
        }

        public static class GoodslistBean {

            /**
             * Starts false unless the reply sets it; callers flip it in place, so several items
             * can be true at once unless the caller clears the others.
             */
            private boolean select;
            /**
             * Text as sent, so sums or comparisons need parsing first, and a malformed price is
             * not caught here.
             */
            private String price;
            private String goodsname;
            /**
             * goodsid is text, so ids are matched by string equality, not by number.
             */
            private String goodsid;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public void setGoodsname(String goodsname) {
                this.goodsname = goodsname;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }
        }
    }
}

/*
 * Maps a gift list reply: a status, then Data with the list of Gift items and a separate fzbsum
 * string. Each Gift has an int giftid and the string fields giftname, giftprice, isdouble, giftpic
 * and giftgif. fastjson creates Data and Gift through their no-argument constructors and fills
 * them by setter name, which is why the nested classes are static.
 */
package com.melbenex.beans;

import java.util.List;

/**
 * Reply of the server, parsed with fastjson in GiftsDialog and LiveFragment. status is 1 on
 * success. data is the payload; fields the reply lacks stay null, 0 or false.
 */
public class GiftListBean {

    private int status;
    /**
     * Null when the reply has no data key.
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Null when the key is missing, empty for an empty array; items keep the array's order.
         */
        private List<Gift> list;
        /**
         * Kept as a String exactly as sent; a caller that needs a number must parse it and handle
         * null.
         */
        private String fzbsum;

        public List<Gift> getList() {
            return list;
        }

        public void setList(List<Gift> list) {
            this.list = list;
        }

        public String getFzbsum() {
            return fzbsum;
        }

        public void setFzbsum(String fzbsum) {
            this.fzbsum = fzbsum;
        }

        public static class Gift {

            /**
             * A String and not a boolean, so its value is compared as text in the form the server
             * sends it.
             */
            private String isdouble;
            /**
             * int id, 0 when the key is missing.
             */
            private int giftid;
            private String giftname;
            private String giftpic;
            /**
             * Also a String, so any arithmetic on the price needs parsing first, and the value is
             * null when the key is absent.
             */
            private String giftprice;
            private String giftgif;

            public String getIsdouble() {
                return isdouble;
            }

            public void setIsdouble(String isdouble) {
                this.isdouble = isdouble;
            }

            public int getGiftid() {
                return giftid;
            }

            public void setGiftid(int giftid) {
                this.giftid = giftid;
            }

            public String getGiftname() {
                return giftname;
            }

            public void setGiftname(String giftname) {
                this.giftname = giftname;
            }

            public String getGiftpic() {
                return giftpic;
            }

            public void setGiftpic(String giftpic) {
                this.giftpic = giftpic;
            }

            public String getGiftprice() {
                return giftprice;
            }

            public void setGiftprice(String giftprice) {
                this.giftprice = giftprice;
            }

            public String getGiftgif() {
                return giftgif;
            }

            public void setGiftgif(String giftgif) {
                this.giftgif = giftgif;
            }
        }
    }
}

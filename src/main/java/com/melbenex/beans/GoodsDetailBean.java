package com.melbenex.beans;

/**
 * A shop item's detail; only the list of its specifications (SpecInfoBean) is handed to the shop
 * dialog.
 */
public class GoodsDetailBean {

    public static class DataBean {

        public static class SpecInfoBean {
        }
    }
}

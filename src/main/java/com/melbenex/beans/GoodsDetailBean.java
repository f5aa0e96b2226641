package com.melbenex.beans;

public class GoodsDetailBean {

    public static class DataBean {

        public static class SpecInfoBean {
        }
    }
}

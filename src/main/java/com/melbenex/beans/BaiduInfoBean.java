package com.melbenex.beans;

/**
 * The last known location, shared by the whole process through getInstance(): BaiduMapUtils
 * writes each fix here, and the feeds and requests read it. Latitude and longitude read 0 until
 * the first fix, and city reads null.
 */
public class BaiduInfoBean {

    private static BaiduInfoBean sInstance;

    private double lat;
    private double lng;
    private String city;

    public static synchronized BaiduInfoBean getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduInfoBean();
        }
        return sInstance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

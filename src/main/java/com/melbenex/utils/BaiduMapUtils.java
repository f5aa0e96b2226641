/*
 * Asks the Baidu location SDK for a position and, when a real one comes back, stores it for the
 * rest of the app. The constructor sets up the client, registers onLocation as its listener and
 * starts it, so nothing needs calling after `new`. onLocation stops the client first and only then
 * checks the result, so a null or empty fix ends locating without writing anything. gPSIsOPen
 * works alone and lets a caller check the system providers before creating an instance.
 */
package com.melbenex.utils;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melbenex.beans.BaiduInfoBean;

/**
 * 百度定位: one fix per instance. Creating it starts locating; the fix is written to
 * BaiduInfoBean (read by the feeds and requests) and to the cache ("map_lat"/"map_lng"), and the
 * client stops.
 */
public class BaiduMapUtils {

    private final Context mContext;
    private final LocationClient mLocationClient;

    public BaiduMapUtils(Context context) {
        // The client and the cache writes in onLocation use this context after the constructor
        // returns, so the application context is taken where there is one.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationClient = new LocationClient(mContext);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks the SDK for a single fix instead of repeated updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocation(location);
            }
        });
        mLocationClient.start();
    }

    private void onLocation(BDLocation location) {
        // Stopping before the checks means the client is stopped on every path, including the
        // early returns for null or empty fixes.
        mLocationClient.stop();
        if (location == null) {
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // 4.9E-324 is what the SDK reports for "no fix".
        if (lat == Double.MIN_VALUE || lng == Double.MIN_VALUE) {
            return;
        }
        BaiduInfoBean info = BaiduInfoBean.getInstance();
        info.setLat(lat);
        info.setLng(lng);
        info.setCity(location.getCity());
        // The cache holds the coordinates as text, so a reader must parse them back to numbers.
        UserInfoUtils.setLat(mContext, String.valueOf(lat));
        UserInfoUtils.setLng(mContext, String.valueOf(lng));
        LogUtil.d("BaiduMapUtils", "located " + lat + "," + lng + " " + location.getCity());
    }

    /**
     * 定位服务是否开启 (GPS or network location).
     */
    public static boolean gPSIsOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        try {
            // Either provider being on is enough; any exception from the manager counts as off.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Stand-in for the Baidu location SDK (not served): no positioning exists here. The fix comes
 * from a setting, the System properties melbenex.location.lat, melbenex.location.lng,
 * melbenex.location.city and melbenex.location.province (defaults: Beijing, 39.9042 / 116.4074,
 * "北京市"; the province defaults to the city), and is delivered to the registered listeners on the main thread after start() and
 * after each requestLocation() while started; with a scan span of 1000 ms or more it repeats
 * at that interval until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    static final String PROP_LAT = "melbenex.location.lat";
    static final String PROP_LNG = "melbenex.location.lng";
    static final String PROP_CITY = "melbenex.location.city";
    static final String PROP_PROVINCE = "melbenex.location.province";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private final List<BDAbstractLocationListener> abstractListeners = new CopyOnWriteArrayList<BDAbstractLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private BDLocation lastLocation;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            lastLocation = location;
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            for (BDAbstractLocationListener listener : abstractListeners) {
                listener.onReceiveLocation(location);
            }
            int span = option.getScanSpan();
            if (span >= 1000) {
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !abstractListeners.contains(listener)) {
            abstractListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            mainHandler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** @return 0 when a fix is on its way, 6 when the client is not started */
    public int requestLocation() {
        if (!started) {
            return 6;
        }
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    /**
     * No position is measured here. Coordinates, city and province come from System properties
     * with fixed fallbacks, and the option's coordinate type, GPS and address settings do not
     * change them. The Baidu SDK instead locates the device and converts the result to the
     * requested coordinate type.
     */
    static BDLocation readLocation() {
        double lat = readDouble(PROP_LAT, 39.9042);
        double lng = readDouble(PROP_LNG, 116.4074);
        String city = System.getProperty(PROP_CITY, "北京市");
        String province = System.getProperty(PROP_PROVINCE, city);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return new BDLocation(lat, lng, province, city, time);
    }

    private static double readDouble(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

/* Stand-in for the Baidu location SDK (not served): a location fix. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String time;

    BDLocation(double latitude, double longitude, String province, String city, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** Province and city, as far as they are known. */
    public String getAddrStr() {
        if (province != null && province.equals(city)) {
            return city;
        }
        return (province == null ? "" : province) + (city == null ? "" : city);
    }

    /**
     * Fixed at 161 in this stub; the Baidu SDK reports each fix's actual type, such as GPS,
     * network or an error code.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public String getTime() {
        return time;
    }
}

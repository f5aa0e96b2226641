package com.melbenex.shadows;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.regex.Pattern;

/**
 * Robolectric answers InetAddresses.isNumericAddress by resolving the name, so "localhost" counts
 * as a numeric address there, as it does not on a device. The Aliyun OSS SDK asks this of its
 * endpoint's host and, for an address, sends a null Host header that OkHttp refuses; the backend
 * stand-in's OSS endpoint is named "localhost" for that reason. Only address literals are numeric.
 */
@Implements(InetAddresses.class)
public class ShadowNumericInetAddresses {
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address != null && (IPV4.matcher(address).matches() || address.contains(":"));
    }
}

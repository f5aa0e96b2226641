package com.melbenex.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what users type as phone number and password.
 */
public class PhoneUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,18}$");

    /**
     * 是否为手机号码: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 密码必须由6-18位字母或数字组成
     */
    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }
}

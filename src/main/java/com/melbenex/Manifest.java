/*
 * Holds the custom broadcast permission string used for JPush messages.
 */
package com.melbenex;

public final class Manifest {
  public static final class permission {
    /**
     * 極光推送客戶端自定義廣播權限
     */
    public static final String JPUSH_MESSAGE = "com.melbenex.permission.JPUSH_MESSAGE";
  }
}

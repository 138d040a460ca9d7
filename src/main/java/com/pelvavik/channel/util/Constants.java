package com.pelvavik.channel.util;

/**
 * Ad switches, "1" on and "0" off, set by Utils.initConfig from the config keys of the same names.
 */
public class Constants {
    public static String IS_OPEN_AD;
    public static String IS_OPEN_INTERSTITIAL_AD;
    public static String IS_OPEN_OTHER_AD;
    public static String IS_FIRST_OTHER_VIDEO_AD;
    public static String IS_FIRST_OTHER_INTERSTITIAL_AD;
    public static String IS_FULL_SCREEN_CLICK;
}

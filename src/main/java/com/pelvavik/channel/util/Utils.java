package com.pelvavik.channel.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the channel config (assets/config.properties) and the values derived from it.
 */
public class Utils {
    private static final String TAG = "Utils";
    private static final String CONFIG_FILE = "config.properties";
    private static final Properties config = new Properties();
    private static long adIntervalTime = 0;
    private static String isRemoveAd = "0";

    public static void initConfig(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            config.load(reader);
            Log.i(TAG, "config read: " + config.size() + " keys");
        } catch (Exception e) {
            Log.e(TAG, "读取配置失败！", e);
        }
        Constants.IS_OPEN_AD = getConfigMapValStr("IS_OPEN_AD");
        Constants.IS_OPEN_INTERSTITIAL_AD = getConfigMapValStr("IS_OPEN_INTERSTITIAL_AD");
        Constants.IS_OPEN_OTHER_AD = getConfigMapValStr("IS_OPEN_OTHER_AD");
        Constants.IS_FIRST_OTHER_VIDEO_AD = getConfigMapValStr("IS_FIRST_OTHER_VIDEO_AD");
        Constants.IS_FIRST_OTHER_INTERSTITIAL_AD = getConfigMapValStr("IS_FIRST_OTHER_INTERSTITIAL_AD");
        Constants.IS_FULL_SCREEN_CLICK = getConfigMapValStr("IS_FULL_SCREEN_CLICK");
    }

    /**
     * The value of key, or "" when the config lacks it.
     */
    public static String getConfigMapValStr(String key) {
        return config.getProperty(key, "").trim();
    }

    /**
     * Item index of the comma-separated value of key.
     */
    public static String getConfigMapValStrArry(String key, int index) {
        return getConfigMapValStr(key).split(",")[index].trim();
    }

    public static void initAdIntervalTime(Activity activity) {
        adIntervalTime = Long.parseLong(getConfigMapValStr("AD_INTERVAL_TIME"));
    }

    /**
     * Milliseconds that must pass between two interstitials.
     */
    public static long getAdIntervalTime() {
        return adIntervalTime;
    }

    public static void initRemoveAd() {
        isRemoveAd = "1".equals(getConfigMapValStr("REMOVE_AD")) ? "1" : "0";
    }

    /**
     * "1" when the config removes ads, else "0".
     */
    public static String getIsRemoveAd() {
        return isRemoveAd;
    }

    /**
     * How an ad of adType is shown: "1" interstitial, "2" video.
     */
    public static String getAdPolicy(int adType) {
        return getConfigMapValStr("AD_POLICY_" + adType);
    }
}

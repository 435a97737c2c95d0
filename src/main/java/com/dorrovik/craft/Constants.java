/*
 * Static settings shared across the app: a persistence name, placeholder ad slot ids that the ad
 * loaders read, and two runtime switches.
 */
package com.dorrovik.craft;

import android.util.Log;

import java.util.Random;

public final class Constants {
    /**
     * This field is not final, so any code can reassign it at runtime.
     */
    public static String PERSISTENCE_NAME = "wdxyz";
    public static final String appid_csj = "YOUR_CSJ_APP_ID";

    public static final String mttSplashAdID = "YOUR_SPLASH_AD_ID";

    public static final String mttFeedListAdID = "YOUR_FEED_LIST_AD_ID";
    public static final String mttRewardVideoAdID = "YOUR_REWARD_VIDEO_AD_ID";
    public static final String mttFullScreenVideoID = "YOUR_FULL_SCREEN_VIDEO_ID";
    public static final String mttBannerID = "YOUR_BANNER_ID";

    public static boolean isUmeng;
    public static void needUmeng() {
        // nextInt(100) is always below 101, so this always enables Umeng
        isUmeng = new Random().nextInt(100) < 101;
        Log.d("crazy","111, "+isUmeng);
    }

    /**
     * SplashActivity.startGame reads this flag to choose between requesting a splash ad and
     * opening AppActivity straight away.
     */
    public static boolean canShowAds = true;
}

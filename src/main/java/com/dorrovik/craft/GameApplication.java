package com.dorrovik.craft;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK with the app id before any activity asks it for an ad.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so every ad request finds the
        // SDK set up.
        TTAdSdk.init(this, new TTAdConfig.Builder().appId(Constants.appid_csj).build());
    }
}

// Stand-in for the CSJ ad SDK, which no registry here serves: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    static String appId;
    static boolean networkFailing;
    static boolean networkSlow;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        appId = config.appId;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** For a test's own call, as is setNetworkSlow: while on, loads and renders fail. */
    public static void setNetworkFailing(boolean failing) {
        networkFailing = failing;
    }

    /** While on, splash loads answer only when their timeout runs out. */
    public static void setNetworkSlow(boolean slow) {
        networkSlow = slow;
    }
}

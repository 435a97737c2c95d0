/*
 * Loads one template feed ad through the ad SDK, places its rendered view at the bottom of the
 * activity's window, and loads again after every failure or close. load requests the ad and wires
 * its listeners. show asks the stored ad to render, and a successful render inflates an overlay
 * layout into the decor view and adds the ad view to its container. Static fields hold the current
 * ad, the overlay and isShowing, which closeAd checks before it tears the overlay down and queues
 * a new load two seconds later. show has an effect only after load has delivered an ad.
 */
package com.dorrovik.craft;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Holds a single express feed ad at a time in static fields. Every load failure and every close
 * schedules another load, so the cycle keeps running until the activity is destroyed.
 */
public class NativeAds {

    /**
     * Set true only by onAdShow and cleared on load errors, empty results, render failure and in
     * closeAd; closeAd does nothing while it is false.
     */
    public static boolean isShowing;

    private static String TAGLOG = "crazyNativeAds";

    /**
     * Replaced by each successful load and set to null after destroy in closeAd or on render
     * failure; show does nothing while it is null.
     */
    private static TTNativeExpressAd mTTAd;
    /**
     * Root of the inflated overlay inside the decor view; it is removed before a new one is
     * inflated, so only one overlay stays attached.
     */
    private static ViewGroup nativeView;

    public static void load(final Activity mContext) {
        // Retries scheduled for a destroyed activity end here instead of keeping and using it.
        if (mContext.isDestroyed()) {
            return;
        }

        // The metrics stay unset if the window service is unavailable, so the requested size below
        // would not come from the display.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }

        // Pixels divided by density give dp. For example, 1080 px wide at density 3.0 is 360 dp,
        // and 360 × 0.999 truncates to 359; 2340 px high is 780 dp, and 780 × 0.46 = 358.8
        // truncates to 358.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.mttFeedListAdID) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize((int)(dm.widthPixels / dm.density * 0.999) ,(int)(dm.heightPixels / dm.density * 0.46)) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640,320)
                .build();

        // A new ad native is created for this activity on every call, retries included.
        TTAdSdk.getAdManager().createAdNative(mContext).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAGLOG,"onError, "+code+", "+message);
                isShowing = false;
                // The retry is posted on the main looper 10 seconds later with the same activity,
                // and the destroyed check at the top ends the chain.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(mContext);
                    }
                },  1000 * 10);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAGLOG,"onNativeAdLoad");
                // A null or empty list is handled like an error, with the same 10-second retry.
                if (ads == null || ads.size() == 0){
                    Log.d(TAGLOG,"onNativeAdLoad null");
                    isShowing = false;
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            load(mContext);
                        }
                    },  1000 * 10);
                    return;
                }

                // The slot asks for a single ad, so only the first entry is kept.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAGLOG,"onAdClicked");
                        // A click closes the overlay two seconds later, and closeAd then queues
                        // the next load.
                        final Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeAd(mContext);
                            }
                        },  2000);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAGLOG,"onAdShow");
                        isShowing = true;
                    }

                    @Override
                    public void onRenderFail(final View view, String msg, int code) {
                        Log.d(TAGLOG,"onRenderFail, "+msg+", "+code);
                        isShowing = false;
                        // The ad is destroyed and cleared on the UI thread, while the retry is
                        // posted separately for 10 seconds later.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mTTAd != null){
                                    mTTAd.destroy();
                                    mTTAd = null;
                                }
                            }
                        });
                        final Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                load(mContext);
                            }
                        },  1000 * 10);

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(TAGLOG,"onRenderSuccess, "+width+", "+height);

                        // Any overlay left from an earlier render is removed first, so a second
                        // render does not stack two overlays.
                        if (nativeView != null) {
                            getDecorView(mContext).removeView(nativeView);
                            nativeView = null;
                        }
                        if (view != null) {
                            // The layout and ids are looked up by name at runtime, so these names
                            // must exist in the app's resources. Passing the decor view as the
                            // root attaches the inflated overlay directly to it.
                            LayoutInflater.from(mContext).inflate(getLayoutResourceId("native_insert_ad_layout",mContext), getDecorView(mContext));
                            nativeView = mContext.findViewById(getIdResourceId("native_insert_ad_root",mContext));

                            FrameLayout.LayoutParams findLP = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The container and the ad view are both pinned bottom-center, so the
                            // ad sits at the bottom edge of the screen.
                            findLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            FrameLayout mContainer = mContext.findViewById(getIdResourceId("native_container",mContext));
                            mContainer.setLayoutParams(findLP);


                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            mContainer.addView(view,lp);
                        }
                    }
                });
                // Picking a dislike reason closes the ad at once, as a click does after its delay;
                // cancelling leaves the ad shown.
                mTTAd.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        Log.d(TAGLOG,"onShow");
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Log.d(TAGLOG,"onSelected");
                        closeAd(mContext);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAGLOG,"onCancel");

                    }
                });
            }
        });
    }

    /**
     * Acts only once onAdShow has set isShowing. It then destroys the ad, detaches the overlay,
     * clears the flag and reloads after 2 seconds. A second call does nothing, because the flag is
     * already cleared.
     */
    public static void closeAd(final Activity mContext) {
        if (isShowing){
            if (mTTAd != null) {
                mTTAd.destroy();
            }
            mTTAd = null;

            getDecorView(mContext).removeView(nativeView);
            nativeView = null;

            isShowing = false;

            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load(mContext);
                }
            },  1000 * 2);
        }
    }


    /**
     * The outcome of render arrives in onRenderSuccess or onRenderFail, which load registered;
     * nothing happens before a load succeeds or after the ad has been cleared.
     */
    public static void show(Activity mContext) {

        if (mTTAd != null) {
            mTTAd.render();
        }
    }


    /**
     * The decor view is the window's top-level view, so the overlay draws above the activity's
     * content.
     */
    private static ViewGroup getDecorView(Activity mContext) {
        return (ViewGroup) mContext.getWindow().getDecorView();
    }


    /**
     * getIdentifier returns 0 when no resource of that name and type exists.
     */
    private static int getIdResourceId(String name, Activity mContext) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    private static int getLayoutResourceId(String name, Activity mContext) {
        return mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
    }
}

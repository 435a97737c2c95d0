/*
 * Launch screen that shows a splash ad and then opens AppActivity. startGame either goes straight
 * to AppActivity when ads are off, or arms a 3-second fallback message and requests the ad. Every
 * ad outcome (error, timeout, skip, end of countdown) and the fallback all lead into next. next
 * and the lifecycle callbacks share canJump, so the jump happens only while the activity is in the
 * foreground, and a jump reached while paused is completed in onResume.
 */
package com.dorrovik.craft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.game.wdxyz.R;

import org.evtevel.demo.AppActivity;

public class SplashActivity extends Activity implements WeakHandler.IHandler {
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    private static final String TAG = "crazySplashActivity";
    //mSplashContainer为开屏广告容器
    private FrameLayout mSplashContainer;

    //开屏广告是否已经加载
    private boolean mHasLoaded;

    private TTAdNative mTTAdNative;

    /**
     * Messages sent through this handler are delivered to handleMsg.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * The fallback message fires after AD_TIME_OUT, unless an ad callback has removed it or
     * already reported.
     */
    private static final int MSG_GO_MAIN = 1;

    /**
     * Stays false before the first onResume and while paused. When it is true, the next call to
     * next leaves for AppActivity.
     */
    private boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //隐藏底部导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode lets the bars appear briefly on a swipe and then hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        mSplashContainer = findViewById(R.id.splash_container);
        // This runs in onCreate, before onResume, so canJump is still false here.
        startGame();
    }

    /**
     * 开始游戏
     */
    private void startGame(){
        if (Constants.canShowAds){
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
            //加载开屏广告
            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
            loadSplashAd();
        } else {
            // With ads off, the jump skips the canJump handshake entirely.
            Intent intent = new Intent(this, AppActivity.class);
            startActivity(intent);
            mSplashContainer.removeAllViews();
            finish();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if(windowManager!=null){
//由于SplashView与Activity的生命周期是分离的，此处获取的宽高，可能因：开发者在Activity的生命周期内切换横竖屏等原因，而导致少许的不准确
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.mttSplashAdID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(outMetrics.widthPixels, outMetrics.heightPixels)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // AD_TIME_OUT is also the SDK's own timeout, so onTimeout and the fallback message both
        // aim at about 3 seconds.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG,"SplashAd: onError, "+code+", "+message);
                // Setting mHasLoaded keeps the still-queued fallback in handleMsg from calling
                // next a second time.
                mHasLoaded = true;
                next();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG,"SplashAd: onTimeout");
                mHasLoaded = true;
                next();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG,"SplashAd: onSplashAdLoad");
                mHasLoaded = true;
                //清除所有的加载超时和跳转消息
                mHandler.removeCallbacksAndMessages(null);
                // With no ad or no splash view, the flow moves on without showing anything.
                if (ad == null) {
                    next();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view == null) {
                    next();
                    return;
                }
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG,"SplashAd: onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG,"SplashAd: onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG,"SplashAd: onAdSkip");
                        // Skipping and the end of the countdown both leave the splash.
                        next();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG,"SplashAd: onAdTimeOver");
                        next();
                    }
                });

            }
        }, AD_TIME_OUT);

    }

    /**
     * If canJump is false (paused, or first call), this only arms the flag. The next call, or the
     * next onResume, performs the jump. Once the jump has finished the activity, later calls do nothing.
     */
    private void next() {
        if (isFinishing()) {
            return;
        }
        // Example: an ad error arrives while the activity is paused, so canJump is false and next
        // only sets it true. The following onResume sees true, clears the handler and calls next
        // again, which now starts AppActivity.
        if (canJump) {
            Intent intent = new Intent(SplashActivity.this, AppActivity.class);
            startActivity(intent);
            mSplashContainer.removeAllViews();
            finish();
        } else {
            canJump = true;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // True here means next already ran while paused and armed the flag, so the pending jump is
        // carried out now. On the first resume it is still false from onCreate.
        if (canJump) {
            mHandler.removeCallbacksAndMessages(null);
            next();
        }
        // From here on, any call to next jumps immediately.
        canJump = true;
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Disarming here keeps AppActivity from being started while in the background; next then
        // only re-arms the flag.
        canJump = false;
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // The fallback acts only if no ad callback has reported; otherwise the ad flow
                // owns the jump.
                if (!mHasLoaded) {
                    next();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so Back cannot close the splash while the ad runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

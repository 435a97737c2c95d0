// Stand-in for the CSJ ad SDK, which no registry here serves: only the members this app calls.
// Answers come later on the main looper; placeholder views stand in for the ads' art.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_CODE = -1;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (TTAdSdk.networkSlow) {
            post(listener::onTimeout, timeout);
            return;
        }
        post(() -> {
            String error = error();
            if (error != null) {
                listener.onError(ERROR_CODE, error);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        }, 0);
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        post(() -> {
            String error = error();
            if (error != null) {
                listener.onError(ERROR_CODE, error);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        }, 0);
    }

    /** Why a request fails now, or null when it is served. */
    static String error() {
        if (TTAdSdk.appId == null || TTAdSdk.appId.isEmpty()) {
            return "TTAdSdk.init has had no app id";
        }
        return TTAdSdk.networkFailing ? "network error" : null;
    }

    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Runs shown on the main looper once, the first time view is attached to a window. */
    static void onShown(View view, final Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(shown, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A solid colour with a word, and a control with a word on it at its top right corner. */
    static FrameLayout placeholder(Context context, int colour, String word, String control,
                                   View.OnClickListener onControl) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(colour);
        TextView label = new TextView(context);
        label.setText(word);
        label.setTextColor(Color.WHITE);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.addView(label, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));
        Button button = new Button(context);
        button.setText(control);
        button.setOnClickListener(onControl);
        view.addView(button, new FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP | Gravity.END));
        return view;
    }
}

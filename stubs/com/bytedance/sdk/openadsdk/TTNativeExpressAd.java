// Stand-in for the CSJ ad SDK, which no registry here serves: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** An express feed ad; after destroy() it answers nothing. */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void render() {
        TTAdNative.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            String error = TTAdNative.error();
            if (error != null) {
                listener.onRenderFail(null, error, TTAdNative.ERROR_CODE);
                return;
            }
            // In this stub a click on Close reports onShow and onSelected at once, as if the first
            // choice were picked; the CSJ SDK instead shows its dislike dialog and reports only
            // what the user selects.
            FrameLayout view = TTAdNative.placeholder(context, 0xFF2E7D32, "Feed ad", "Close", v -> {
                if (!destroyed && dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "Close", false);
                }
            });
            float density = context.getResources().getDisplayMetrics().density;
            view.setMinimumWidth((int) (slot.expressWidth * density));
            view.setMinimumHeight((int) (slot.expressHeight * density));
            view.setOnClickListener(v -> {
                if (!destroyed) {
                    listener.onAdClicked(v, 0);
                }
            });
            TTAdNative.onShown(view, () -> {
                if (!destroyed) {
                    listener.onAdShow(view, 0);
                }
            });
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        }, 0);
    }

    public void destroy() {
        destroyed = true;
    }
}

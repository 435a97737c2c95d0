/*
 * Robolectric tests of NativeAds' feed-ad cycle, driven through AppActivity, whose onCreate starts
 * the load, and through the stub SDK, which posts every answer to the main looper. Each test opens
 * the game screen, calls show and then advances the paused main looper by set amounts to check
 * timing: a tap closes the ad two seconds later, a dislike closes it at once, and a failed load or
 * render is asked again after ten seconds. The stub's static network switch chooses the failures
 * and is reset after each test.
 */
package com.dorrovik.craft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.wdxyz.R;

import org.evtevel.demo.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private AppActivity activity;

    /** NativeAds keeps its ad in static fields, which outlive each test's activity. */
    @Before
    public void forgetEarlierAd() throws Exception {
        // mTTAd is private, so it is cleared by reflection; the target passed to set is null
        // because the field is static.
        Field ad = NativeAds.class.getDeclaredField("mTTAd");
        ad.setAccessible(true);
        ad.set(null, null);
        // isShowing is public and static, so it is reset directly rather than through reflection.
        NativeAds.isShowing = false;
    }

    @After
    public void restore() {
        // networkFailing is a static field of the stub, so a test that turns it on would leave it
        // on for every later test in the run.
        TTAdSdk.setNetworkFailing(false);
    }

    private void open() {
        // setup() drives the activity through create, start and resume, so AppActivity.onCreate
        // has already called NativeAds.load before any test step.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Shows the loaded ad and returns the view that went into native_container, or null. */
    private View show() {
        NativeAds.show(activity);
        // The stub answers render and the first attach on the main looper, so those answers arrive
        // only once the looper is idled.
        ShadowLooper.idleMainLooper();
        FrameLayout container = activity.findViewById(R.id.native_container);
        // Null when show put no container into the activity, which is what the failure tests
        // expect.
        return container == null ? null : container.getChildAt(0);
    }

    @Test
    public void openingGameLoadsAdAndShowShowsItAtBottomCentre() {
        open();
        View ad = show();
        FrameLayout container = activity.findViewById(R.id.native_container);
        assertSame(container, ad.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // The container's grandparent is the decor view, so the ad hangs two levels below the
        // window's root.
        assertSame(activity.getWindow().getDecorView(), container.getParent().getParent());
        assertTrue(NativeAds.isShowing);
    }

    @Test
    public void tapClosesTwoSecondsLaterThenNextAdLoads() {
        open();
        show().performClick();
        // At 1999 ms after the tap the ad is still showing; one more millisecond reaches exactly
        // 2000 ms, when it must be gone.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertTrue(NativeAds.isShowing);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertNull(activity.findViewById(R.id.native_insert_ad_root));
        assertFalse(NativeAds.isShowing);

        // Two more seconds lets a following load answer; after closeAd, show must again give a
        // view and mark the ad showing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        NativeAds.closeAd(activity);
        assertTrue(show() != null && NativeAds.isShowing);
    }

    @Test
    public void dislikeClosesAtOnce() {
        open();
        ((ViewGroup) show()).getChildAt(1).performClick();
        assertNull(activity.findViewById(R.id.native_insert_ad_root));
        assertFalse(NativeAds.isShowing);
    }

    @Test
    public void failedLoadIsAskedAgainAfterTenSeconds() {
        TTAdSdk.setNetworkFailing(true);
        open();
        assertNull(show());
        TTAdSdk.setNetworkFailing(false);
        // The network is back, but at 9 s no ad has been asked for again, so show still finds
        // nothing; at 10 s the retry has loaded one.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(show());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(show() != null && NativeAds.isShowing);
    }

    @Test
    public void renderFailureDestroysAdAndLoadsAgainAfterTenSeconds() {
        open();
        // The load has already succeeded, so turning the switch on here makes only the render
        // fail.
        TTAdSdk.setNetworkFailing(true);
        assertNull(show());
        TTAdSdk.setNetworkFailing(false);
        // The switch is off again, yet show still gives nothing, because the failed ad is not
        // rendered again before the ten-second reload.
        assertNull(show());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(show() != null && NativeAds.isShowing);
    }
}

/*
 * Robolectric tests of SplashActivity, launched with the manifest's launcher intent, against the
 * stub SDK. The splash ad fills splash_container, and its time-over, a skip, a load error, a load
 * timeout or turned-off ads each lead into AppActivity with the splash finishing. Timing is
 * checked by advancing the paused main looper, including a time-over that falls while the splash
 * is paused and must wait for resume. The stub's network switches and Constants.canShowAds are
 * static, so each test's changes are undone afterwards.
 */
package com.dorrovik.craft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.wdxyz.R;

import org.evtevel.demo.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void restore() {
        TTAdSdk.setNetworkFailing(false);
        TTAdSdk.setNetworkSlow(false);
        // canShowAds is static, so a test that turns ads off would leave them off for every later
        // test.
        Constants.canShowAds = true;
    }

    /** Starts the manifest's launcher activity as a tap on the app's icon does. */
    private static ActivityController<SplashActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the launcher entry really is SplashActivity, so each test starts from the
        // app's real entry point.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private static FrameLayout container(Activity splash) {
        return splash.findViewById(R.id.splash_container);
    }

    private static void assertOpenedGame(Activity splash) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // started activity or null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adFillsContainerThenTimesOverIntoGame() {
        SplashActivity splash = launch().get();
        View ad = container(splash).getChildAt(0);
        assertEquals(1, container(splash).getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().height);
        // The stub ends the ad 5000 ms after the view is first shown: at 4 s nothing has started,
        // and one more second reaches the time-over.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertOpenedGame(splash);
    }

    @Test
    public void skipOpensGame() {
        SplashActivity splash = launch().get();
        ((ViewGroup) container(splash).getChildAt(0)).getChildAt(1).performClick();
        assertOpenedGame(splash);
    }

    @Test
    public void failingNetworkOpensGameOnceResumed() {
        TTAdSdk.setNetworkFailing(true);
        // No time is advanced, so the error answer and the jump into the game must both happen
        // within launch.
        assertOpenedGame(launch().get());
    }

    @Test
    public void slowNetworkFallsBackToGameOnce() {
        TTAdSdk.setNetworkSlow(true);
        SplashActivity splash = launch().get();
        // With networkSlow the stub calls onTimeout only after the timeout SplashActivity passes;
        // three seconds is past it, as the assertion shows.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertOpenedGame(splash);
        // The queue is empty after the first start, so the fallback opened the game only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noAdsOpensGameWithoutAdView() {
        Constants.canShowAds = false;
        SplashActivity splash = launch().get();
        assertOpenedGame(splash);
        assertEquals(0, container(splash).getChildCount());
    }

    @Test
    public void timeOverWhilePausedJumpsOnResume() {
        // Ten seconds while paused passes the 5 s display time, yet nothing starts until resume.
        ActivityController<SplashActivity> controller = launch().pause();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        assertOpenedGame(controller.get());
    }

    @Test
    public void backIsConsumed() {
        SplashActivity splash = launch().get();
        // Both halves of a back press are sent; the splash must neither finish nor open the game.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

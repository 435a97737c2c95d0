package com.dorrovik.craft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric, its host here (README: mvn test -Dtest=StartApp); the test run
 * leaves it out. Taps the launcher icon, lets the splash ad run out and prints the log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sends the Android log to the console so the run can be followed.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Thirty steps of one second of looper time, not wall time, outlast the splash ad.
        for (int second = 0; second < 30; second++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Follows each started activity in turn; the screen left behind stays as it is.
            if (next != null) {
                screen = open(next);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        System.out.println("On screen: " + screen.getClass().getName());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("Opening " + intent.getComponent().getClassName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

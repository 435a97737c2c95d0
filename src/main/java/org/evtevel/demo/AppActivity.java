package org.evtevel.demo;

import android.app.Activity;
import android.os.Bundle;

import com.dorrovik.craft.NativeAds;

/**
 * The game's screen, opened by SplashActivity. The game engine itself is not part of this project;
 * this window hosts the feed ad, whose load cycle starts here.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on each creation of this activity, so a recreated screen starts another load.
        NativeAds.load(this);
    }
}

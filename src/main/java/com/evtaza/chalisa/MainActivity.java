/*
 * Shows the launcher screen by inflating activity_main, whose fragments hold the aarti list and
 * the wallpaper categories.
 */
package com.evtaza.chalisa;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher screen: its layout holds the aarti list and the wallpaper categories fragments.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

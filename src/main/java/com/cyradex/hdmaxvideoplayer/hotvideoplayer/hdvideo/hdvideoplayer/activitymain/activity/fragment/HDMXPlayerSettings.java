package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.fragment;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;

/**
 * The settings that the app reads from the default preferences: "checked" (coloured navigation
 * bar) and "sort" (the video order).
 */
public class HDMXPlayerSettings extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.hdmxplayer_settings);
    }
}

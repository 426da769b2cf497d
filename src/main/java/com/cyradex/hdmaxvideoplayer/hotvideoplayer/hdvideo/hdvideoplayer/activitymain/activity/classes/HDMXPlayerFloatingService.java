package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.classes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating player. Nothing in the app starts it; the full-screen player stops it when it runs.
 */
public class HDMXPlayerFloatingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

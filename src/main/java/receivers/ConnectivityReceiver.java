/*
 * Forwards each broadcast to the launcher activity given at construction, calling loadVideoData
 * without reading the intent, so the filter it is registered with alone decides which events
 * trigger a reload.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.LauncherActivity;

/**
 * Loads the promos again whenever the connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final LauncherActivity activity;

    public ConnectivityReceiver(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadVideoData();
    }
}

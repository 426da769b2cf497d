/*
 * Passes the clicked index to HDMXPlayerMainActivity.onDialogIndex together with the activity. For
 * a button press, which holds a negative DialogInterface button constant rather than an item
 * index.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

public class MainActivityDialogIndexListener implements DialogInterface.OnClickListener {
    public final HDMXPlayerMainActivity activity;

    public MainActivityDialogIndexListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.onDialogIndex(activity, which);
    }
}

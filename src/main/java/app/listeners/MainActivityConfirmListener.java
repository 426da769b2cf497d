/*
 * Handles a dialog button by redrawing the main activity through refreshMainView. The pressed
 * button and the dialog argument are both ignored, so every button it is attached to acts the
 * same.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

public class MainActivityConfirmListener implements DialogInterface.OnClickListener {
    public final HDMXPlayerMainActivity activity;

    public MainActivityConfirmListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refreshMainView();
    }
}

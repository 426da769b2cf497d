/*
 * On a dialog click, runs HDMXPlayerMainActivity.clearAll on the activity and then
 * refreshMainView, so the view is redrawn only after clearing. The pressed button and the dialog
 * argument are ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

public class MainActivityDialogListener implements DialogInterface.OnClickListener {
    public final HDMXPlayerMainActivity activity;

    public MainActivityDialogListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.clearAll(activity);
        activity.refreshMainView();
    }
}

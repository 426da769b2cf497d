/*
 * Closes the activity's confirmDialog and then redraws the main view through refreshMainView. It
 * dismisses the confirmDialog field rather than the dialog passed in, and ignores which button was
 * pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

public class MainActivityDismissListener implements DialogInterface.OnClickListener {

    public final HDMXPlayerMainActivity activity;

    public MainActivityDismissListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.confirmDialog.dismiss();
        activity.refreshMainView();
    }
}

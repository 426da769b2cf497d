/*
 * Closes the main activity's confirmDialog when a dialog button is pressed, without refreshing
 * anything. It dismisses that field rather than the dialog argument, so confirmDialog must already
 * be set.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

public class MainActivityDialogCancelListener implements DialogInterface.OnClickListener {
    public final HDMXPlayerMainActivity activity;

    public MainActivityDialogCancelListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmDialog.dismiss();
    }
}

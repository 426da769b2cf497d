/*
 * Forwards a dialog item click to HDMXPlayerMainActivity.applyChoice, passing the activity, the
 * message fixed at construction and the chosen index. The dialog argument itself is not used.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

public class MainActivityChoiceListener implements DialogInterface.OnClickListener {

    public final String message;
    public final HDMXPlayerMainActivity activity;

    public MainActivityChoiceListener(HDMXPlayerMainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerMainActivity.applyChoice(activity, message, which);
    }
}

/*
 * Routes a click to HDMXPlayerMainActivity.showMenu, passing both the activity and the clicked
 * view, so the same listener can serve several views.
 */
package app.listeners;

import android.view.View;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

public class MainActivityViewClickListener implements View.OnClickListener {
    public final HDMXPlayerMainActivity activity;

    public MainActivityViewClickListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerMainActivity.showMenu(activity, v);
    }
}

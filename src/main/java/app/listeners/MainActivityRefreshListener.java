/*
 * Answers a swipe-to-refresh gesture from a SwipeRefreshLayout by calling refreshMainView on the
 * main activity. This listener does not call setRefreshing itself.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

public class MainActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HDMXPlayerMainActivity activity;


    public MainActivityRefreshListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshMainView();
    }
}

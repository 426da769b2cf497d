/*
 * Passes a click straight to HDMXPlayerVideoList.onActionClick for the video list given at
 * construction. The clicked view itself is not passed on.
 */
package app.listeners;

import android.view.View;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

public class VideoListActionClickListener implements View.OnClickListener {
    public final HDMXPlayerVideoList videoList;

    public VideoListActionClickListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerVideoList.onActionClick(videoList);
    }
}

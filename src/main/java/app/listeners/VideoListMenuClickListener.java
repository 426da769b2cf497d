/*
 * Handles a click by calling HDMXPlayerVideoList.showVideoMenu with the stored video list. The
 * clicked view is not passed along, so every view using this listener triggers the same call.
 */
package app.listeners;

import android.view.View;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

public class VideoListMenuClickListener implements View.OnClickListener {
    public final HDMXPlayerVideoList videoList;

    public VideoListMenuClickListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerVideoList.showVideoMenu(videoList);
    }
}

/*
 * Makes a click behave like a back press by calling onBackPressed on the video list. The clicked
 * view is ignored.
 */
package app.listeners;

import android.view.View;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

public class VideoListBackListener implements View.OnClickListener {
    public final HDMXPlayerVideoList videoList;

    public VideoListBackListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        this.videoList.onBackPressed();
    }
}

/*
 * Forwards a click to HDMXPlayerVideoList.onVideoClick with both the video list and the clicked
 * view, so the handler receives the exact view that was tapped.
 */
package app.listeners;

import android.view.View;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

public class VideoListViewClickListener implements View.OnClickListener {
    public final HDMXPlayerVideoList videoList;

    public VideoListViewClickListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerVideoList.onVideoClick(videoList, v);
    }
}

/*
 * Handles a click by calling HDMXPlayerVideoList.sortVideos with the video list and a fixed
 * argument of 0, so every click makes the same call whichever view was tapped.
 */
package app.listeners;

import android.view.View;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

public class VideoListSortClickListener implements View.OnClickListener {
    public final HDMXPlayerVideoList videoList;

    public VideoListSortClickListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        HDMXPlayerVideoList.sortVideos(videoList, 0);
    }
}

/*
 * On a dialog item click, passes the chosen index to HDMXPlayerVideoList.selectVideo and then
 * calls refreshVideoList, so the list is redrawn only after the selection is applied.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

public class VideoListChoiceListener implements DialogInterface.OnClickListener {
    public final HDMXPlayerVideoList videoList;

    public VideoListChoiceListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HDMXPlayerVideoList.selectVideo(videoList, which);
        videoList.refreshVideoList();
    }
}

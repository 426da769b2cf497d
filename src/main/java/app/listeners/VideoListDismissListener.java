package app.listeners;

import android.content.DialogInterface;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

/**
 * Button listener that closes the video list's stored dialog and then redraws the list.
 */
public class VideoListDismissListener implements DialogInterface.OnClickListener {
    public final HDMXPlayerVideoList videoList;

    public VideoListDismissListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Dismisses videoList.lockDialog, not the dialog argument; the two match only when this
        // listener is attached to that dialog.
        videoList.lockDialog.dismiss();
        // Cancel ends the options sheet's lock, so a later Hide locks the selection.
        videoList.hideMode = false;
        videoList.refreshVideoList();
    }
}

/*
 * Static toast helpers plus an instance method for the media scanner; hasSdCard is true when
 * HDMXPlayerMainActivity.getStorageDirectories returns at least one entry.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

/**
 * Messages to the user, the media scan of a changed file, and whether a removable card is in.
 */
public class ToastUtils {

    public void scanFile(String path, Context context) {
        // Passes no MIME types and no callback, so the scan runs without telling the caller when
        // it ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void showSnackbar(Activity activity, View view, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean hasSdCard(Context context) {
        return HDMXPlayerMainActivity.getStorageDirectories(context).length > 0;
    }
}

/*
 * Queries the external video table of the media store for the six columns of PROJECTION and
 * appends one ScannedVideo per row to the caller's list, which is never cleared first. No
 * selection or sort order is passed, so every row comes back in the provider's default order, and
 * a null cursor leaves the list as it was.
 */
package helpers;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import media.ScannedVideo;

/**
 * Reads the videos of the media store.
 */
public class VideoScanner {
    /**
     * The order of these columns matters: scan reads the values by index 0 to 5, so moving or
     * inserting a column here shifts every field it fills.
     */
    public static final String[] PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.SIZE};

    /**
     * Adds every video of the external media store to videos.
     */
    public void scan(Context context, ArrayList<ScannedVideo> videos) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ScannedVideo video = new ScannedVideo();
            video.path = cursor.getString(0);
            video.folderName = cursor.getString(1);
            video.title = cursor.getString(2);
            video.duration = cursor.getString(3);
            video.resolution = cursor.getString(4);
            video.size = cursor.getLong(5);
            videos.add(video);
        }
        cursor.close();
    }
}

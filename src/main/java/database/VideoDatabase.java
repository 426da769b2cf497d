/*
 * Stores one row per video in SQLite database "videos.db", version 1, keyed by the name column.
 * saveVideo upserts, so saving the same path again overwrites its row. getAllVideos reads every
 * row into a VideoItem with only name, lastPosition, duration and progress set.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The saved playback state of each played video, by its path.
 */
public class VideoDatabase extends SQLiteOpenHelper {

    public VideoDatabase(Context context) {
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, which is what lets INSERT OR REPLACE overwrite an earlier row
        // for the same video.
        db.execSQL("CREATE TABLE videos (name TEXT PRIMARY KEY, last_position INTEGER, duration INTEGER, progress INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveVideo(String name, long lastPosition, long duration, int progress) {
        // Values are bound as arguments, so quotes in a path need no escaping.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO videos (name, last_position, duration, progress) VALUES (?, ?, ?, ?)",
                new Object[]{name, lastPosition, duration, progress});
    }

    public ArrayList<VideoItem> getAllVideos() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name, last_position, duration, progress FROM videos", null);
        while (cursor.moveToNext()) {
            VideoItem video = new VideoItem();
            // The key goes to name only; path and the other fields keep their defaults.
            video.name = cursor.getString(0);
            video.lastPosition = cursor.getLong(1);
            video.duration = cursor.getLong(2);
            video.progress = cursor.getInt(3);
            videos.add(video);
        }
        cursor.close();
        return videos;
    }
}

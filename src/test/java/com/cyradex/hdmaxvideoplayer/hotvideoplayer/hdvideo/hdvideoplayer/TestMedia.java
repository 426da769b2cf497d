/*
 * A content provider standing in for the media store. install() registers it under the "media"
 * authority with no rows. addVideo() writes a zero-filled file of the given size under external
 * storage and appends a matching row. Every query, whatever its URI, selection or sort order,
 * returns all rows in the order they were added.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import helpers.VideoScanner;

/**
 * The media store of the tests: a provider of the "media" authority whose video rows stand for
 * real files in the external storage dir.
 */
public class TestMedia extends ContentProvider {
    /**
     * Static so that the instance Robolectric creates and the static helpers see the same rows;
     * only install() empties it.
     */
    public static final ArrayList<Object[]> rows = new ArrayList<>();

    public static void install() {
        rows.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(TestMedia.class).create(info);
    }

    /** Writes size bytes to folder/name in the external storage dir and lists it as a video. */
    public static File addVideo(String folder, String name, int size) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Values follow the column order of VideoScanner.PROJECTION; the size is boxed as a long.
        rows.add(new Object[]{file.getPath(), folder, name, "61000", "1920x1080", (long) size});
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The requested projection is ignored: the cursor always carries VideoScanner's columns.
        MatrixCursor cursor = new MatrixCursor(VideoScanner.PROJECTION);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;

import models.VideoItem;

/**
 * Connectivity, the app's folder, and the promos and links that the last load brought.
 */
public class NetworkChecker {
    public static ArrayList<VideoItem> videosCache = new ArrayList<>();
    public static ArrayList<VideoItem> secondaryCache = new ArrayList<>();
    public static String acLink = "";
    public static String privacyLink = "";

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Makes the app's folder, named name, in the external storage.
     */
    public static void initFolder(String name) {
        new File(Environment.getExternalStorageDirectory(), name).mkdirs();
    }

    /**
     * A value that an earlier run saved in the default preferences, or null.
     */
    public static String getCachedValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}

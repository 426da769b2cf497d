/*
 * Wraps the private preferences file "hdmxplayer", which is separate from the default preferences
 * used elsewhere. Getters return 0 or "" when a key is unset. Every setter writes with apply. The
 * private videos are kept as one JSON array string, rebuilt whole on each save.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import database.VideoItem;

/**
 * The app's own saved state: the layout mode (0 list, 1 grid) of the folders and video screens,
 * the granted SD card tree, the locked (private) videos and the last played video.
 */
public class AppPreferences {
    public static final String LAYOUT_MODE = "layout_mode";
    public static final String SD_CARD_URI = "sd_card_uri";
    public static final String PRIVATE_VIDEOS = "private_videos";
    public static final String VIDEO_PATH = "video_path";
    public static final String PREVIOUS_TIME = "previous_time";
    public static final String TOTAL_TIME = "total_time";

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("hdmxplayer", Context.MODE_PRIVATE);
    }

    public int getLayoutMode() {
        return preferences.getInt(LAYOUT_MODE, 0);
    }

    /**
     * Writes the same key that getLayoutMode reads.
     */
    public void setViewMode(int mode) {
        preferences.edit().putInt(LAYOUT_MODE, mode).apply();
    }

    public String getSdCardUri() {
        return preferences.getString(SD_CARD_URI, "");
    }

    public void setSdCardUri(String uri) {
        preferences.edit().putString(SD_CARD_URI, uri).apply();
    }

    /**
     * Only name, path and duration are restored. A malformed entry, or one missing a key, ends the
     * loop, and the entries read before it are returned.
     */
    public ArrayList<VideoItem> getPrivateVideos() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString(PRIVATE_VIDEOS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                VideoItem video = new VideoItem();
                video.name = object.getString("name");
                video.path = object.getString("path");
                video.duration = object.getLong("duration");
                videos.add(video);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videos;
    }

    /**
     * The whole list replaces the saved one; a null name or path leaves that key out of its
     * object.
     */
    public void savePrivateVideos(ArrayList<VideoItem> videos) {
        JSONArray array = new JSONArray();
        try {
            for (VideoItem video : videos) {
                array.put(new JSONObject().put("name", video.name).put("path", video.path).put("duration", video.duration));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences.edit().putString(PRIVATE_VIDEOS, array.toString()).apply();
    }

    public String getVideoPath() {
        return preferences.getString(VIDEO_PATH, "");
    }

    public String getPreviousTime() {
        return preferences.getString(PREVIOUS_TIME, "");
    }

    public String getTotalTime() {
        return preferences.getString(TOTAL_TIME, "");
    }

    public void setLastPlayed(String path, String previousTime, String totalTime) {
        // One editor writes all three keys in a single apply, so they are stored together.
        preferences.edit().putString(VIDEO_PATH, path).putString(PREVIOUS_TIME, previousTime)
                .putString(TOTAL_TIME, totalTime).apply();
    }
}

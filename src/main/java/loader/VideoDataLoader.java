/*
 * Fetches a promo body over HTTP on a new thread, saves the raw text to the default preferences,
 * parses it into VideoItems and posts the list to the main thread through the host's Listener
 * callback. The host is both the Context for the preferences and the receiver of the result, and a
 * successful parse also updates the static links in NetworkChecker.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import models.VideoItem;
import utils.NetworkChecker;

/**
 * Loads the promos from the promo server: {status, ac_link, privacy_link, data: [{title, imageUrl,
 * link}]}. The body is saved under "splash_json" for the offline path.
 */
public class VideoDataLoader {

    public interface Listener {
        void onVideosLoaded(ArrayList<VideoItem> videos, boolean isSecondaryEndpoint);
    }

    /**
     * GETs url off the main thread and hands the promos, or null on any failure or a false
     * "status", to host on the main thread.
     */
    public <T extends Context & Listener> void load(final T host, final String url, final boolean isSecondaryEndpoint) {
        // Created on the calling thread but bound to the main looper, so the callback runs on the
        // main thread whichever thread calls load.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<VideoItem> videos = null;
                try {
                    String body = get(url);
                    // Saved before parsing, so a body that later fails to parse or has a false
                    // status still replaces the saved copy; only a failed request leaves it
                    // untouched.
                    PreferenceManager.getDefaultSharedPreferences(host).edit().putString("splash_json", body).apply();
                    JSONObject object = new JSONObject(body);
                    // getBoolean throws when "status" is missing or not a boolean, and the catch
                    // turns that into a null result.
                    if (object.getBoolean("status")) {
                        // optString gives an empty string for a missing key, so an absent or empty
                        // link keeps the earlier static value.
                        if (!object.optString("ac_link").isEmpty()) {
                            NetworkChecker.acLink = object.optString("ac_link");
                        }
                        if (!object.optString("privacy_link").isEmpty()) {
                            NetworkChecker.privacyLink = object.optString("privacy_link");
                        }
                        videos = parseVideos(object.getJSONArray("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ArrayList<VideoItem> result = videos;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        host.onVideosLoaded(result, isSecondaryEndpoint);
                    }
                });
            }
        }).start();
    }

    public static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 only after all bytes are in, so a multi-byte character
            // split across two reads stays intact.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public ArrayList<VideoItem> parseVideos(JSONArray array) throws JSONException {
        ArrayList<VideoItem> videos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            videos.add(new VideoItem(object.optString("title"), object.optString("imageUrl"), object.optString("link")));
        }
        return videos;
    }
}

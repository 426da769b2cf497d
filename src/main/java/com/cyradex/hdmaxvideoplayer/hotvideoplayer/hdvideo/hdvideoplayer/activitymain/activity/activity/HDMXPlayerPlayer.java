/*
 * Plays one video in a VideoView with standard media controls. The path comes from the
 * "video_list" extra at "video_position", or else from the last played path in AppPreferences. The
 * lock button flips rotationLocked. The rotate button forces the opposite orientation and sets
 * autoRotate. An accelerometer listener built with this activity is registered on resume and
 * removed on pause. On pause the position and duration are saved twice: as formatted text for the
 * last-played entry, and as milliseconds with a percentage in VideoDatabase, keyed by path.
 * formatTime is shared with VideoAdapter.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

import app.listeners.PlayerAdListener;
import app.listeners.PlayerOrientationSensorListener;
import database.VideoDatabase;
import database.VideoItem;
import helpers.AppPreferences;

/**
 * Plays video_list[video_position], or the last played video when started without a list. On
 * pause the path, position and times are saved for the launcher's card and the database.
 */
public class HDMXPlayerPlayer extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public boolean rotationLocked, autoRotate;
    public String videoPath;
    public VideoView videoView;
    public AppPreferences prefs;
    public VideoDatabase videoDatabase;
    public SensorManager sensorManager;
    public PlayerOrientationSensorListener orientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_player);
        prefs = new AppPreferences(this);
        videoDatabase = new VideoDatabase(this);
        // The extra must be an ArrayList of VideoItem for this cast to hold.
        ArrayList<VideoItem> videos = (ArrayList<VideoItem>) getIntent().getSerializableExtra("video_list");
        // The position defaults to 0 and must lie inside the list.
        videoPath = videos != null ? videos.get(getIntent().getIntExtra("video_position", 0)).path : prefs.getVideoPath();

        videoView = findViewById(R.id.vv_player);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(videoPath);
        videoView.start();

        findViewById(R.id.img_player_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotationLocked = !rotationLocked;
            }
        });
        findViewById(R.id.img_player_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                // The opposite of the current orientation is requested, and it stays fixed until
                // requested otherwise.
                setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                autoRotate = true;
            }
        });
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        orientationListener = new PlayerOrientationSensorListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the sensor is read only while the
        // player is in front.
        sensorManager.registerListener(orientationListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new PlayerAdListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(orientationListener);
        int position = videoView.getCurrentPosition();
        // VideoView reports -1 when the duration is unknown; clamping it to 0 keeps negatives out
        // of the saved data.
        int duration = Math.max(videoView.getDuration(), 0);
        prefs.setLastPlayed(videoPath, formatTime(position), formatTime(duration));
        // 100L forces long arithmetic, so positions past about six hours cannot overflow int; e.g.
        // 90000 of 360000 ms gives 25. A zero duration saves 0 instead of dividing by zero.
        videoDatabase.saveVideo(videoPath, position, duration, duration > 0 ? (int) (100L * position / duration) : 0);
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatTime(long millis) {
        // Integer division drops the leftover milliseconds. Example: 65000 gives "01:05", and
        // 3725000 (3725 s) gives "1:02:05"; Locale.US keeps the digits ASCII.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

/*
 * Robolectric tests that run the player activity against the fake media store. Tapping a row in a
 * folder list opens the player on that file. Pausing saves position and duration to preferences
 * and to the video database, and the list and the launcher card later read them back. Other tests
 * feed accelerometer events through the shadow sensor manager to check the auto-rotate and lock
 * flags, and watch an interstitial ad appear at resume and vanish once the looper runs. Each test
 * starts from a cleared static shuffled list, fresh media rows and a registered accelerometer.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerPlayer;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.LauncherActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;

import database.VideoItem;
import helpers.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Application app;
    private Sensor accelerometer;
    /**
     * The player's ad field as seen by the lifecycle observer at ON_RESUME, before the main looper
     * has run any queued work.
     */
    private InterstitialAd resumedAd;

    @Before
    public void setUp() {
        // The static list outlives a single test in the same JVM, so it is cleared both before and
        // after each one.
        LauncherActivity.shuffledVideos = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The player's orientation listener is checked against this exact sensor, and tilt() sends
        // its events from it.
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).addSensor(accelerometer);
        TestMedia.install();
    }

    @After
    public void tearDown() {
        LauncherActivity.shuffledVideos = null;
    }

    @Test
    public void playsTheTappedVideoSavesItOnPauseAndTheLauncherCardPlaysItAgain() throws Exception {
        TestMedia.addVideo("Movies", "a.mp4", 10);
        // The apostrophe in the name checks that such a path passes through the list, the player
        // and the saved preferences unchanged.
        File picked = TestMedia.addVideo("Movies", "it's b.mp4", 10);
        Intent open = new Intent(app, HDMXPlayerVideoList.class).putExtra("FROM", "main_page").putExtra("mName", "Movies");
        HDMXPlayerVideoList list = Robolectric.buildActivity(HDMXPlayerVideoList.class, open).setup().get();
        idle();
        list.recyclerView.getChildAt(1).performClick();

        ActivityController<HDMXPlayerPlayer> player = Robolectric.buildActivity(HDMXPlayerPlayer.class, shadowOf(list).getNextStartedActivity()).setup();
        ShadowVideoView video = shadowOf(player.get().videoView);
        assertEquals(picked.getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // 3725000 ms is 1 h 2 min 5 s, shown as "1:02:05"; the seek to 61000 ms gives "01:01". The
        // asserted progress of 1 fits 61000 of 3725000 taken as a whole percent (about 1.64).
        video.setDuration(3725000);
        player.get().videoView.seekTo(61000);
        // Pausing is what writes the path, the times and the database row checked below.
        player.pause();
        AppPreferences prefs = new AppPreferences(app);
        assertEquals(picked.getPath(), prefs.getVideoPath());
        assertEquals("01:01", prefs.getPreviousTime());
        assertEquals("1:02:05", prefs.getTotalTime());
        ArrayList<VideoItem> saved = player.get().videoDatabase.getAllVideos();
        assertEquals(1, saved.size());
        assertEquals(picked.getPath(), saved.get(0).name);
        assertEquals(61000, saved.get(0).lastPosition);
        assertEquals(3725000, saved.get(0).duration);
        assertEquals(1, saved.get(0).progress);
        // With the "Fields" preference set to "2", the reopened list describes the row by the
        // resolution column of its media row.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Fields", "2").commit();
        HDMXPlayerVideoList reopened = Robolectric.buildActivity(HDMXPlayerVideoList.class, open).setup().get();
        assertEquals(61000, reopened.videoItems.get(1).lastPosition);
        assertEquals("1920x1080", reopened.adapter.describe(reopened.videoItems.get(1)));

        // The launcher builds its card from the preferences saved at pause: the title is the file
        // name without ".mp4", and the time reads previous/total.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("it's b", launcher.titleView.getText().toString());
        assertEquals("01:01/1:02:05", launcher.durationView.getText().toString());
        launcher.playerLayout.performClick();
        Intent card = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), card.getComponent().getClassName());
        HDMXPlayerPlayer again = Robolectric.buildActivity(HDMXPlayerPlayer.class, card).setup().get();
        assertEquals(picked.getPath(), shadowOf(again.videoView).getVideoPath());
    }

    @Test
    public void orientationSensorClearsAutoRotateOnBandChangesUnlessLocked() {
        ActivityController<HDMXPlayerPlayer> controller = Robolectric.buildActivity(HDMXPlayerPlayer.class, new Intent(app, HDMXPlayerPlayer.class)).setup();
        HDMXPlayerPlayer player = controller.get();
        ShadowSensorManager sensors = shadowOf(player.sensorManager);
        // setup() has already resumed the activity, so the listener must be registered by now.
        assertTrue(sensors.hasListener(player.orientationListener, accelerometer));

        // A full reading on the y axis; the rotate button then asks for landscape and sets
        // autoRotate.
        tilt(sensors, 9.8f);
        player.findViewById(R.id.img_player_rotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue(player.autoRotate);
        player.videoView.seekTo(40000);
        Configuration land = new Configuration(player.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The activity is expected to handle the change itself: the same instance, with the
        // playback position kept.
        controller.configurationChange(land);
        assertSame(player, controller.get());
        assertEquals(40000, player.videoView.getCurrentPosition());
        // Per these assertions, -9.8 does not count as a band change and leaves autoRotate set,
        // while 2 does and clears it.
        tilt(sensors, -9.8f);
        assertTrue(player.autoRotate);
        tilt(sensors, 2f);
        assertFalse(player.autoRotate);

        player.findViewById(R.id.img_player_lock).performClick();
        assertTrue(player.rotationLocked);
        // While locked, the rotate click sets autoRotate again, and a change back to 9.8 no longer
        // clears it.
        player.findViewById(R.id.img_player_rotate).performClick();
        tilt(sensors, 9.8f);
        assertTrue(player.autoRotate);
        player.findViewById(R.id.img_player_lock).performClick();
        assertFalse(player.rotationLocked);

        // Pausing must unregister the listener so no events arrive while the activity is not in
        // front.
        controller.pause();
        assertFalse(sensors.hasListener(player.orientationListener));
    }

    @Test
    public void adRequestedOnResumeIsClearedWithoutFill() {
        // Only create() runs here so the observer is attached before the first resume.
        ActivityController<HDMXPlayerPlayer> controller = Robolectric.buildActivity(HDMXPlayerPlayer.class, new Intent(app, HDMXPlayerPlayer.class)).create();
        controller.get().getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                // ON_RESUME is dispatched after the activity's onResume has returned, so this sees
                // the ad set there.
                resumedAd = controller.get().interstitialAd;
            }
        });
        controller.start().postCreate(null).resume();
        // Running the queued tasks lets the ad's load result arrive; with no fill in tests, the
        // field ends up null.
        idle();
        assertNotNull(resumedAd);
        assertNull(controller.get().interstitialAd);
    }

    private void tilt(ShadowSensorManager sensors, float y) {
        // Only the y value varies; x and z stay 0.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0f, y, 0f}).build());
    }

    private static void idle() {
        // Runs every task already due on the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

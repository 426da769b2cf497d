/*
 * Robolectric tests of LauncherActivity: its layout after a pause and resume, the bar tint and
 * storage-permission flow, each drawer entry by position (Local 0, Settings 1, Theme 2, Rate 3,
 * Share 4, More 5), the promo load through the connectivity receiver and through VideoDataLoader
 * against a local HTTP server, the last-played card and back. The static promo lists and ac link
 * are shared with the app code, so setUp clears them, and tests that wait for a load set
 * shuffledVideos to null first, because awaitPromos stops at the first non-null value.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerPlayer;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.LauncherActivity;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.classes.HDMXPlayerFloatingService;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.fragment.HDMXPlayerSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AlertDialog;
import colorpicker.ColorPickerDialog;
import drawer.DrawerItem;
import loader.VideoDataLoader;
import models.VideoItem;
import utils.NetworkChecker;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * A body in the loader's format with status true, both links and two promos; served by the
     * local server and also saved as "splash_json" for the offline path.
     */
    static final String PROMOS = "{\"status\":true,\"ac_link\":\"https://example.org/ac\",\"privacy_link\":\"https://example.org/p\","
            + "\"data\":[{\"title\":\"One\",\"imageUrl\":\"i1\",\"link\":\"https://example.org/1\"},"
            + "{\"title\":\"Two\",\"imageUrl\":\"i2\",\"link\":\"https://example.org/2\"}]}";

    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Statics survive between tests; the More test relies on acLink starting empty.
        LauncherActivity.shuffledVideos = null;
        NetworkChecker.videosCache = new ArrayList<>();
        NetworkChecker.acLink = "";
    }

    @After
    public void tearDown() {
        LauncherActivity.shuffledVideos = null;
    }

    LauncherActivity launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickDrawer(LauncherActivity activity, int position) {
        ListView list = activity.drawerList;
        // Passes a freshly made row view, so no laid-out child of the drawer list is needed.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Only the offline case changes anything; online relies on the shadow's default active
     * network.
     */
    void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    /** Runs the main looper until the promo load has handed its result over, for at most 10 s. */
    static void awaitPromos() throws InterruptedException {
        // The loader's thread posts its result to the main looper, which runs queued tasks here
        // only when idled, so the loop sleeps and idles in turns and returns once shuffledVideos
        // is non-null.
        for (int i = 0; i < 200 && LauncherActivity.shuffledVideos == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void launcherShowsToolbarDrawerAndFolders() {
        // One pause and resume before the checks: the container must still hold a single view, so
        // resuming does not stack a second folders screen.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().pause().resume().get();
        idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mainframe)).getChildCount());
        assertEquals("HD Video Player", activity.toolbar.getTitle().toString());
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < activity.drawerList.getCount(); i++) {
            names.add(((DrawerItem) activity.drawerList.getItemAtPosition(i)).name);
        }
        // The drawer positions that clickDrawer uses below follow this order.
        assertEquals(java.util.Arrays.asList("Local", "Settings", "Theme", "Rate", "Share", "More"), names);
        Fragment folders = activity.getSupportFragmentManager().findFragmentById(R.id.mainframe);
        assertTrue(folders instanceof HDMXPlayerMainActivity);
        assertNotNull(folders.getView());
    }

    @Test
    public void startTintsBarsAndMakesTheFolderOnceStorageIsGranted() {
        int color = 0xFF3F51B5;
        prefs.edit().putInt("color", color).putBoolean("checked", true).apply();
        // Write access is denied, so the launcher must ask for permissions at start.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity activity = launch();
        // Each channel scaled by 0.9 and rounded: 0x3F (63) gives 57, 0x51 (81) gives 73, 0xB5
        // (181) gives 163, that is 0xFF3949A3.
        int dark = Color.argb(255, Math.round(0.9f * 0x3F), Math.round(0.9f * 0x51), Math.round(0.9f * 0xB5));
        assertEquals(color, ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertEquals(dark, activity.getWindow().getStatusBarColor());
        assertEquals(dark, activity.getWindow().getNavigationBarColor());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        File folder = new File(Environment.getExternalStorageDirectory(), "HD Video Player");
        // The app's folder must appear only after a grant result.
        assertFalse(folder.exists());
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{granted, granted});
        assertTrue(folder.isDirectory());
        // With both granted, no new request is made.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        int[] readDenied = {granted, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(1, request.requestedPermissions, readDenied);
        // The second result is denied with no rationale to show, so the request is not repeated.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, readDenied);
        // With a rationale to show for the read permission, a new request object replaces the old
        // one.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void localPutsANewFoldersScreenAndClosesTheDrawer() {
        LauncherActivity activity = launch();
        Fragment before = activity.getSupportFragmentManager().findFragmentById(R.id.mainframe);
        // Opens without animation so the drawer starts fully open.
        activity.drawerLayout.openDrawer(activity.topLayout, false);
        clickDrawer(activity, 0);
        // Twenty 50 ms steps advance the clock by 1 s in total; drawing the decor view each step
        // lets the drawer's close animation progress, since Robolectric draws no frames by itself.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas());
        }
        Fragment after = activity.getSupportFragmentManager().findFragmentById(R.id.mainframe);
        assertTrue(after instanceof HDMXPlayerMainActivity);
        // Local must replace the folders fragment with a new instance rather than keep the current
        // one.
        assertNotSame(before, after);
        assertEquals("Local", activity.getTitle().toString());
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.topLayout));
    }

    @Test
    public void settingsOpenAndSaveTheirValues() {
        LauncherActivity activity = launch();
        clickDrawer(activity, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HDMXPlayerSettings.class.getName(), started.getComponent().getClassName());

        // Built from the intent the drawer started, as the system would.
        HDMXPlayerSettings settings = Robolectric.buildActivity(HDMXPlayerSettings.class, started).setup().get();
        ((CheckBoxPreference) settings.findPreference("checked")).setChecked(true);
        ListPreference sort = (ListPreference) settings.findPreference("sort");
        assertEquals("Size (largest first)", sort.getEntries()[4].toString());
        // ListPreference stores the entry value, so the saved "sort" is the text "4"; both
        // preferences must reach the default preferences right away.
        sort.setValue(sort.getEntryValues()[4].toString());
        assertTrue(prefs.getBoolean("checked", false));
        assertEquals("4", prefs.getString("sort", null));
    }

    @Test
    public void themeSavesTheBarOptionAndAPickedColourRestarts() {
        prefs.edit().putBoolean("checked", true).apply();
        LauncherActivity activity = launch();
        clickDrawer(activity, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox navigation = dialog.findViewById(R.id.checkBox_navtheme);
        assertTrue(navigation.isChecked());
        navigation.performClick();
        assertFalse(prefs.getBoolean("checked", true));
        // Blackens the navigation bar so the next check shows that turning the option on copies
        // the status-bar colour back.
        activity.getWindow().setNavigationBarColor(Color.BLACK);
        navigation.performClick();
        assertTrue(prefs.getBoolean("checked", false));
        assertEquals(activity.getWindow().getStatusBarColor(), activity.getWindow().getNavigationBarColor());

        dialog.findViewById(R.id.imageView_primarycolor).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) picker.findViewById(android.R.id.content);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(ColorPickerDialog.COLORS[3], prefs.getInt("color", 0));
        assertFalse(picker.isShowing());
        // A colour pick must finish the launcher and start a new one, so the theme applies from a
        // fresh creation.
        assertTrue(activity.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheMarketOrTellsThatNoneIsThere() {
        LauncherActivity activity = launch();
        clickDrawer(activity, 3);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), market.getData());

        // With activity checking on, a market intent that no activity resolves fails to start, and
        // the launcher must show its toast instead.
        shadowOf(app).checkActivities(true);
        clickDrawer(activity, 3);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTheBannerAndOffersItThroughTheProvider() throws Exception {
        LauncherActivity activity = launch();
        clickDrawer(activity, 4);
        // The shared image must be written to the external cache and decode as a bitmap.
        File image = new File(activity.getExternalCacheDir(), "image.png");
        assertNotNull(BitmapFactory.decodeFile(image.getPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Offered through the app's own file provider; opening the uri must give the file's size,
        // so the provider serves that file.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertEquals(image.length(), activity.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
    }

    @Test
    public void moreOpensTheLinkOrTellsItIsMissing() {
        LauncherActivity activity = launch();
        clickDrawer(activity, 5);
        // acLink is still empty from setUp, so More must start nothing and toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());

        // The value a successful promo load writes from "ac_link".
        NetworkChecker.acLink = "https://example.org/ac";
        clickDrawer(activity, 5);
        assertEquals(Uri.parse(NetworkChecker.acLink), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void connectivityChangeLoadsPromosOnlineAndFromTheSavedBodyOffline() throws Exception {
        LauncherActivity activity = launch();
        NetworkChecker.videosCache.add(new VideoItem("Old", "i", "l"));
        // Called directly, the receiver must leave the one cached promo in shuffledVideos right
        // after the call, with no idling.
        activity.connectivityReceiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, LauncherActivity.shuffledVideos.size());
        LauncherActivity.shuffledVideos = null;
        // Cleared so awaitPromos waits for the next result handed to the launcher; here it leaves
        // both lists empty rather than null.
        awaitPromos();
        assertTrue(LauncherActivity.shuffledVideos.isEmpty());
        assertTrue(NetworkChecker.videosCache.isEmpty());

        setOnline(false);
        prefs.edit().putString("splash_json", PROMOS).apply();
        // A real broadcast this time, reaching the receiver only through its registration;
        // offline, the saved body must give both promos and the ac link after one idle.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(2, LauncherActivity.shuffledVideos.size());
        assertEquals("https://example.org/ac", NetworkChecker.acLink);
        HDMXPlayerMainActivity folders = (HDMXPlayerMainActivity) activity.getSupportFragmentManager().findFragmentById(R.id.mainframe);
        assertEquals(View.VISIBLE, folders.promoIcon.getVisibility());
    }

    @Test
    public void loaderGetsPromosFromTheServerAndFailsOnAFalseStatus() throws Exception {
        // Port 0 lets the system pick a free port, read back from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String[] route : new String[][]{{"/promos", PROMOS}, {"/off", "{\"status\":false,\"data\":[]}"}}) {
            server.createContext(route[0], exchange -> {
                byte[] body = route[1].getBytes(StandardCharsets.UTF_8);
                // A fixed, positive content length; 0 would switch the server to chunked encoding.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            LauncherActivity activity = launch();
            // The launcher is both the Context and the Listener that load needs.
            new VideoDataLoader().load(activity, base + "/promos", false);
            awaitPromos();
            assertEquals(2, NetworkChecker.videosCache.size());
            ArrayList<String> titles = new ArrayList<>();
            for (VideoItem promo : LauncherActivity.shuffledVideos) {
                titles.add(promo.title + " " + promo.link);
            }
            // Sorted because shuffledVideos holds the promos in shuffled order.
            Collections.sort(titles);
            assertEquals("[One https://example.org/1, Two https://example.org/2]", titles.toString());
            // The body must be saved verbatim.
            assertEquals(PROMOS, prefs.getString("splash_json", null));

            LauncherActivity.shuffledVideos = null;
            // A false status gives the listener a null result, which must end as empty lists.
            new VideoDataLoader().load(activity, base + "/off", false);
            awaitPromos();
            assertTrue(LauncherActivity.shuffledVideos.isEmpty());
            assertTrue(NetworkChecker.videosCache.isEmpty());
        } finally {
            // Stops at once, with no delay for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void lastPlayedCardStopsTheFloatingPlayerAndOpensThePlayer() {
        LauncherActivity activity = launch();
        ActivityManager.RunningServiceInfo floating = new ActivityManager.RunningServiceInfo();
        floating.service = new ComponentName(app, HDMXPlayerFloatingService.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Makes the floating service appear running, so the card must stop it before opening the
        // player.
        shadowOf(manager).setServices(Collections.singletonList(floating));
        activity.playerLayout.performClick();
        assertEquals(HDMXPlayerFloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(HDMXPlayerPlayer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFinishesAndTheUnfilledAdIsCleared() {
        LauncherActivity activity = launch();
        // With no interstitial held, back must finish the activity directly.
        assertNull(activity.interstitialAd);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

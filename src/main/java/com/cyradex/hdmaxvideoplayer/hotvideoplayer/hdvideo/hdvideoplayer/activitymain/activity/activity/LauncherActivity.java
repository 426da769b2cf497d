/*
 * Runs the app's launch screen. It asks for storage access and builds a six-entry navigation
 * drawer. When a scan still finds the last played video, it shows that video's title, thumbnail
 * and position. On every resume it puts a fresh folder fragment into the main frame. Promo video
 * lists arrive through the VideoDataLoader.Listener callback, or from a cached JSON string when
 * offline; they are shuffled into the static shuffledVideos list and the current
 * HDMXPlayerMainActivity fragment is told to refresh. The theme dialog writes a color and a
 * navigation-bar flag to default shared preferences, which onResume and onCheckedChanged read back
 * to tint the toolbar and system bars.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.classes.HDMXPlayerFloatingService;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.fragment.HDMXPlayerSettings;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import drawer.DrawerAdapter;
import drawer.DrawerItem;
import app.listeners.LauncherAdListener;
import app.listeners.LauncherColorPickerListener;
import loader.VideoDataLoader;
import media.ScannedVideo;
import models.VideoItem;
import helpers.AppPreferences;
import helpers.VideoScanner;
import receivers.ConnectivityReceiver;
import utils.NetworkChecker;
import utils.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the loader's result listener and as the checked-change listener for the theme dialog's
 * navigation-bar checkbox.
 */
public class LauncherActivity extends AppCompatActivity implements VideoDataLoader.Listener, CompoundButton.OnCheckedChangeListener {

    public Toolbar toolbar;
    public String[] navTitles;
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public ActionBarDrawerToggle drawerToggle;
    public TextView titleView;
    public TextView durationView;
    public AppPreferences videoHelper;
    public ImageView thumbView;
    public RelativeLayout playerLayout;
    public LinearLayout topLayout;
    public FragmentTransaction fragmentTransaction;
    /**
     * Static, so it is shared by every instance of this activity. It is only ever replaced by a
     * newly built list, never changed in place after being shuffled.
     */
    public static ArrayList<VideoItem> shuffledVideos;

    public InterstitialAd interstitialAd;
    public VideoDataLoader dataLoader;
    public AlertDialog dialog;

    /**
     * Set only when the Theme drawer entry opens its dialog; onCheckedChanged depends on these two
     * fields having been set there first.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public ConnectivityReceiver connectivityReceiver;
    /**
     * Static holder for the URI of the last shared banner image, rebuilt on each Share tap.
     */
    public static Uri sharedImageUri;
    public ArrayList<ScannedVideo> videoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // Request code 1 is matched in onRequestPermissionsResult. The folder is created here only
        // when both permissions are already held; otherwise creation waits for that callback.
        if (!hasStoragePermissions()) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    1
            );
        } else {
            initStorageFolder();
        }

        dataLoader = new VideoDataLoader();
        topLayout = findViewById(R.id.rl_top);
        drawerList = findViewById(R.id.left_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        videoList = new ArrayList<>();

        videoHelper = new AppPreferences(this);

        titleView = findViewById(R.id.tv_videoTitle_main);
        durationView = findViewById(R.id.tv_duration_main);
        thumbView = findViewById(R.id.img_videoThumb_main);
        playerLayout = findViewById(R.id.rl_player);

        navTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);



        // Must run before the getSupportActionBar calls below, because the action bar exists only
        // once the toolbar has been set as the support action bar.
        setupToolbar();


        // The order of these entries defines the positions handled by selectDrawerItem: 0 Local, 1
        // Settings, 2 Theme, 3 Rate, 4 Share, 5 More.
        DrawerItem[] drawerItem = new DrawerItem[6];
        drawerItem[0] = new DrawerItem(R.drawable.ic_drawer_folder, "Local");
        drawerItem[1] = new DrawerItem(R.drawable.ic_drawer_setting, "Settings");
        drawerItem[2] = new DrawerItem(R.drawable.ic_drawer_theme, "Theme");
        drawerItem[3] = new DrawerItem(R.drawable.ic_drawer_rate, "Rate");
        drawerItem[4] = new DrawerItem(R.drawable.ic_drawer_share, "Share");
        drawerItem[5] = new DrawerItem(R.drawable.ic_drawer_more, "More");

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        DrawerAdapter adapter = new DrawerAdapter(LauncherActivity.this, R.layout.list_view_item_row, drawerItem);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        setupDrawerToggle();
        // Feeds drawer open and close events to the toggle so its toolbar icon follows the drawer
        // state.
        drawerLayout.setDrawerListener(drawerToggle);

        // An empty stored path means no video has been played yet, so the scan and the resume card
        // are skipped.
        if (!videoHelper.getVideoPath().equalsIgnoreCase("")) {
            // The scan fills videoList. A stored path matches any scanned path that contains it,
            // and only the first match is used.
            new VideoScanner().scan(this, videoList);
            String videoPath = videoHelper.getVideoPath();
            for (ScannedVideo video : videoList) {
                if (video.path != null && video.path.contains(videoPath)) {
                    String fileName = new File(videoHelper.getVideoPath()).getName();
                    // Cuts the name at its first dot, so "holiday.mp4" gives "holiday" and
                    // "a.b.mp4" gives "a".
                    titleView.setText(fileName.substring(0, fileName.indexOf(".")));
                    Glide.with(this).load(videoHelper.getVideoPath()).into(thumbView);
                    // Joins the saved position and the total length with a slash, as in
                    // "previous/total".
                    durationView.setText(String.format("%s/%s", videoHelper.getPreviousTime(), videoHelper.getTotalTime()));
                    break;
                }
            }
        }

        playerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the floating player service if it is running, then opens the full player
                // screen.
                if (isFloatingServiceRunning(LauncherActivity.this)) {
                    stopService(new Intent(LauncherActivity.this, HDMXPlayerFloatingService.class));
                }
                startActivity(new Intent(LauncherActivity.this, HDMXPlayerPlayer.class));
            }
        });
    }

    public final void initStorageFolder() {
        // Passes the app name string to the helper that prepares the app's storage folder.
        NetworkChecker.initFolder(getResources().getString(R.string.app_name));
    }

    /**
     * Online, the screen first shows a reshuffled copy of any cached promos, then asks the loader
     * for fresh data with this activity as listener. Offline, it falls back to the JSON cached
     * under "splash_json".
     */
    public void loadVideoData() {
        if (NetworkChecker.isOnline(this)) {
            if (NetworkChecker.videosCache.size() > 0) {
                shuffledVideos = new ArrayList<>();
                shuffledVideos.addAll(NetworkChecker.videosCache);
                Collections.shuffle(shuffledVideos);
                refreshVideoList();
            }
            // The third argument is false here; the loader reports back through onVideosLoaded.
            dataLoader.load(this, StringDecoder.decode("8D34B063B283DC87314095CBEC0D7A364C7D91E27288949E9D8806C4822B4987"), false);
        } else {
            String cachedJson = NetworkChecker.getCachedValue(this, "splash_json");
            if (!TextUtils.isEmpty(cachedJson)) {
                try {
                    JSONObject object = new JSONObject(cachedJson);
                    // Only a payload whose "status" is true is used. A missing key throws
                    // JSONException, which is caught below, so nothing is shown.
                    if (object.getBoolean("status")) {
                        // The link fields replace the shared static links only when they hold
                        // non-empty text; otherwise earlier values stay.
                        if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link")))
                            NetworkChecker.acLink = object.optString("ac_link");

                        if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link")))
                            NetworkChecker.privacyLink = object.optString("privacy_link");

                        JSONArray jsonArray = object.getJSONArray("data");

                        // An empty "data" array leaves shuffledVideos and the fragment unchanged.
                        if (jsonArray.length() != 0) {
                            ArrayList<VideoItem> videosList = dataLoader.parseVideos(jsonArray);
                            shuffledVideos = new ArrayList<>();
                            shuffledVideos.addAll(videosList);
                            Collections.shuffle(shuffledVideos);
                            refreshVideoList();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing unless the main frame currently holds an HDMXPlayerMainActivity whose view has
     * been created, so calling it before the fragment is attached is harmless.
     */
    public final void refreshVideoList() {
        // The folders screen shows its promo icon only while there are promos.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainframe);
        if (fragment instanceof HDMXPlayerMainActivity && fragment.getView() != null) {
            ((HDMXPlayerMainActivity) fragment).refreshMainView();
        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    public void setupDrawerToggle() {
        // Both accessibility description strings use the app name resource.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // Sync the toggle indicator with the current drawer state
        drawerToggle.syncState();
    }

    public boolean hasStoragePermissions() {
        // Returns true only when both write and read storage permissions are granted.
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first; the interstitial is shown only if it has already finished
        // loading.
        finish();
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; every resume creates and registers a new
        // receiver, so each pause must remove it.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is created and loaded on each resume, so the ad checked in
        // onBackPressed is the one from the latest resume.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new LauncherAdListener(this));
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Every resume replaces the main frame with a new folder fragment, so returning from
        // another screen always lands on the Local view.
        HDMXPlayerMainActivity mainfragment = new HDMXPlayerMainActivity();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainframe, mainfragment).commit();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // -1499549 is the fallback color used whenever none is stored; the same fallback appears
        // in onCheckedChanged and on the theme dialog swatch, so all three must stay in sync.
        int color = sharedPreferences.getInt("color", -1499549);
        toolbar.setBackgroundColor(color);
        // The status bar uses the toolbar color darkened by 10%
        // Darken each channel to 90% and keep alpha, so the status bar reads as a shade of the
        // toolbar color. For example, a channel of 200 becomes 180 and 255 becomes round(229.5) =
        // 230, so no channel ends above 230.
        int darkColor = Color.argb(
                Color.alpha(color),
                Math.min(Math.round(0.9F * Color.red(color)), 255),
                Math.min(Math.round(0.9F * Color.green(color)), 255),
                Math.min(Math.round(0.9F * Color.blue(color)), 255));


        // Status and navigation bar colors can only be set from API 21. The navigation bar is
        // tinted only while the "checked" preference is true; otherwise it is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(darkColor);

            if (sharedPreferences.getBoolean("checked", false)) {
                getWindow().setNavigationBarColor(darkColor);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0) {
                    boolean readAllowed = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        initStorageFolder();
                    }

                    boolean writeAllowed = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initStorageFolder();
                    }

                    // A permission that the user denied for good is not asked for again.
                    if (readAllowed && writeAllowed) {

                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Asks again only while the system still allows a rationale for at least
                        // one of the two permissions.
                        ActivityCompat.requestPermissions(
                                LauncherActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                1);
                    }
                }
            }

            // Every result, whatever its request code, ends here with nothing returned to the
            // caller.
            return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle consume taps on its toolbar icon before normal menu handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVideosLoaded(ArrayList<VideoItem> videosList, boolean isSecondaryEndpoint) {
        if (!isSecondaryEndpoint) {
            if (videosList == null || videosList.size() <= 0) {
                NetworkChecker.videosCache = new ArrayList<>();
            } else {
                NetworkChecker.videosCache = videosList;
            }
            shuffledVideos = new ArrayList<>();
            shuffledVideos.addAll(NetworkChecker.videosCache);
            Collections.shuffle(shuffledVideos);
            refreshVideoList();
        } else {
            if (videosList == null || videosList.size() <= 0) {
                NetworkChecker.secondaryCache = new ArrayList<>();
            } else {
                NetworkChecker.secondaryCache = videosList;
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final boolean isFloatingServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (HDMXPlayerFloatingService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.checkBox_navtheme:

                int color = prefs.getInt("color", -1499549);

                prefsEditor.putBoolean("checked", isChecked);
                prefsEditor.apply();

                int newcolor = Color.argb(
                        Color.alpha(color),
                        Math.min(Math.round(0.9F * Color.red(color)), 255),
                        Math.min(Math.round(0.9F * Color.green(color)), 255),
                        Math.min(Math.round(0.9F * Color.blue(color)), 255));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(newcolor);

                    if (isChecked) {
                        this.getWindow().setNavigationBarColor(newcolor);
                    }
                }
                break;

        }
    }

    public void onClick(View view) {
        view.getId();
    }

    @SuppressLint("WrongConstant")
    public void restartActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Only position 0 builds a fragment. Every other entry opens an activity, dialog or chooser
     * and leaves fragment null, which ends in the error log below and leaves the drawer open.
     */
    public final void selectDrawerItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new HDMXPlayerMainActivity();
                break;
            case 1:
                Intent intent = new Intent(LauncherActivity.this, HDMXPlayerSettings.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter1, R.anim.enter2);
                break;
            case 2:
                // Inflated with a null parent because the dialog supplies the container when the
                // view is set.
                final View dialogView = getLayoutInflater().inflate(R.layout.hdmxplayertheme_dialog, null);
                prefs = PreferenceManager.getDefaultSharedPreferences(LauncherActivity.this);
                prefsEditor = prefs.edit();
                CheckBox checkBox = dialogView.findViewById(R.id.checkBox_navtheme);
                // The checkbox starts from the saved flag, and its listener is attached only
                // afterwards, so setting the starting state does not trigger a save.
                if (prefs.getBoolean("checked", false)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                CheckBox checkBox1 = dialogView.findViewById(R.id.checkBox_inverttheme);
                checkBox.setOnCheckedChangeListener(LauncherActivity.this);
                ImageButton button = dialogView.findViewById(R.id.imageView_primarycolor);
                LinearLayout layout = dialogView.findViewById(R.id.linear_primarycolor);
                button.setBackgroundColor(prefs.getInt("color", -1499549));
                // The color picker listener receives this activity and the swatch button.
                button.setOnClickListener(new LauncherColorPickerListener(LauncherActivity.this, LauncherActivity.this, button));
                AlertDialog.Builder alert = new AlertDialog.Builder(LauncherActivity.this);
                alert.setView(dialogView);
                dialog = alert.create();
                dialog.show();
                break;
            case 3:
                // The market scheme needs an installed store app to resolve it; when none does,
                // startActivity throws and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(goToMarket);
                    overridePendingTransition(R.anim.enter1, R.anim.enter2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                // Writes the banner bitmap to image.png in the external cache directory as a PNG,
                // overwriting the previous copy; any write failure is rethrown and ends the app.
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);


                File mediaStorageDir = new File(getExternalCacheDir() + "/image.png");
                try {

                    FileOutputStream out = new FileOutputStream(mediaStorageDir);
                    icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                // The share carries both text with the store page address for this package and the
                // banner image as a stream.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                // From API 23 a content URI is built through a FileProvider whose authority is the
                // package name plus ".provider", which has to match the provider declared for the
                // app; older versions share a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LauncherActivity.sharedImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mediaStorageDir);
                } else {
                    LauncherActivity.sharedImageUri = Uri.fromFile(mediaStorageDir);
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, LauncherActivity.sharedImageUri);

                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

            case 5:
                // Does nothing while offline. Online, it opens acLink, which may come from the
                // cached JSON, and shows a toast when the link is empty or no activity can open
                // it.
                if (NetworkChecker.isOnline(LauncherActivity.this)) {
                    try {
                        if (NetworkChecker.acLink != null && !NetworkChecker.acLink.equals("")) {
                            Uri accounturi = Uri.parse(NetworkChecker.acLink);
                            startActivity(new Intent(Intent.ACTION_VIEW, accounturi));

                        } else {
                            Toast.makeText(LauncherActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(LauncherActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.mainframe, fragment);
            transaction.commit();
            // Highlights the row and sets the title from navTitles at the same position, so that
            // array needs an entry for every position that builds a fragment.
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);
            setTitle(navTitles[position]);
            // Closes the drawer through the topLayout view.
            drawerLayout.closeDrawer(topLayout);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    /**
     * An inner class, so each click calls this activity's selectDrawerItem with the tapped row's
     * position.
     */
    public class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            selectDrawerItem(position);
        }
    }

}

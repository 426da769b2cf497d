/*
 * Runs the folders screen as a Fragment. onCreateView finds the views, wires listeners, and clicks
 * the view toggle once to build the saved layout. onResume loads an interstitial and calls
 * refreshMainView, which rescans the videos, rebuilds the distinct folder names, orders them and
 * notifies mediaAdapter; mediaAdapter must already exist by then. The menu icon leads to showMenu,
 * which lists one popup entry per main_menu title. showMenuDialog builds the matching dialog and
 * keeps it in confirmDialog, so applyChoice and onDialogIndex can close it. Two stores are used:
 * prefs, the default preferences, for folder_sort, color and checked; viewState for the layout
 * mode.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import adapters.MediaListAdapter;
import app.listeners.MainActivityAdDialogListener;
import app.listeners.MainActivityAdListener;
import app.listeners.MainActivityChoiceListener;
import app.listeners.MainActivityColorPickerListener;
import app.listeners.MainActivityConfirmListener;
import app.listeners.MainActivityDialogCancelListener;
import app.listeners.MainActivityDialogIndexListener;
import app.listeners.MainActivityDialogListener;
import app.listeners.MainActivityDismissListener;
import app.listeners.MainActivityRefreshListener;
import app.listeners.MainActivityViewClickListener;
import app.listeners.MainActivityViewToggleListener;
import helpers.AppPreferences;
import helpers.VideoScanner;
import media.ScannedVideo;
import ui.ThemedContext;

/**
 * The folders screen inside the launcher: the folders that hold videos, as list or grid.
 */
public class HDMXPlayerMainActivity extends Fragment {
    /**
     * Key of the folder order: 1 reverses the A-to-Z order, and any other value keeps it.
     */
    public static final String FOLDER_SORT = "folder_sort";

    public InterstitialAd interstitialAd;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AlertDialog confirmDialog;
    /**
     * Equals 1 while the list is shown, as the checks in onDialogIndex and showMenuDialog assume.
     */
    public int viewMode;
    public AppPreferences viewState;
    public ImageView viewToggleIcon, menuIcon, promoIcon;
    public MediaListAdapter mediaAdapter;
    /**
     * mediaItems is cleared and refilled in place, never replaced; selectedItems is only emptied
     * here, in clearAll.
     */
    public ArrayList<String> mediaItems = new ArrayList<>(), selectedItems = new ArrayList<>();
    /**
     * Set by MediaListAdapter.handleItemClick through its host field.
     */
    public String folderName = "";
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hdmxplayerfragment_main, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivityContext());
        prefsEditor = prefs.edit();
        viewState = new AppPreferences(getActivityContext());
        recyclerView = view.findViewById(R.id.rv_main);
        emptyView = view.findViewById(R.id.tv_main_empty);
        viewToggleIcon = view.findViewById(R.id.img_main_view);
        menuIcon = view.findViewById(R.id.img_main_menu);
        promoIcon = view.findViewById(R.id.img_main_promo);
        swipeRefreshLayout = view.findViewById(R.id.srl_main);

        swipeRefreshLayout.setOnRefreshListener(new MainActivityRefreshListener(this));
        viewToggleIcon.setOnClickListener(new MainActivityViewToggleListener(this));
        menuIcon.setOnClickListener(new MainActivityViewClickListener(this));
        promoIcon.setOnClickListener(new MainActivityAdDialogListener(this));
        // viewMode and the saved layout mode use opposite numbers, and the toggle flips viewMode:
        // starting from the saved number, one toggle builds the saved layout.
        viewMode = viewState.getLayoutMode();
        viewToggleIcon.performClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is built and loaded on every resume, with its ad unit read from
        // resources.
        interstitialAd = new InterstitialAd(getActivityContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new MainActivityAdListener(this));
        // The rescan runs on each resume, so files added while the screen was away show on return.
        refreshMainView();
    }

    public Context getActivityContext() {
        return getActivity();
    }

    /**
     * Scans the videos again and shows their folders in the saved folder order.
     */
    public void refreshMainView() {
        ArrayList<ScannedVideo> videos = new ArrayList<>();
        // The list is read right after the call, so scan must fill it before it returns.
        new VideoScanner().scan(getActivityContext(), videos);
        mediaItems.clear();
        for (ScannedVideo video : videos) {
            // Folder names are skipped when null or already present; e.g. videos in DCIM, Movies
            // and DCIM give [DCIM, Movies].
            if (video.folderName != null && !mediaItems.contains(video.folderName)) {
                mediaItems.add(video.folderName);
            }
        }
        // Case is ignored, so "movies" and "DCIM" sort as [DCIM, movies]; with folder_sort 1 they
        // reverse to [movies, DCIM].
        Collections.sort(mediaItems, String.CASE_INSENSITIVE_ORDER);
        if (prefs.getInt(FOLDER_SORT, 0) == 1) {
            Collections.reverse(mediaItems);
        }
        mediaAdapter.notifyDataSetChanged();
        emptyView.setVisibility(mediaItems.isEmpty() ? View.VISIBLE : View.GONE);
        // The promo icon shows only when the launcher's static list exists and holds at least one
        // entry.
        boolean hasPromos = LauncherActivity.shuffledVideos != null && !LauncherActivity.shuffledVideos.isEmpty();
        promoIcon.setVisibility(hasPromos ? View.VISIBLE : View.GONE);
        // Stops the pull-to-refresh spinner even when the refresh began on resume.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Tints the launcher's toolbar with the saved "color", and its bars 10% darker, as the
     * launcher does on resume.
     */
    public void applyColorChange() {
        // The host activity must be a LauncherActivity for this cast to succeed.
        LauncherActivity launcher = (LauncherActivity) getActivity();
        // The literal is the default colour used when none is saved.
        int color = prefs.getInt("color", -1499549);
        launcher.toolbar.setBackgroundColor(color);
        // Each colour channel is scaled by 0.9 and rounded, with alpha kept. Example: 0xFF3F51B5
        // has red 63, green 81 and blue 181; these become 57, 73 and 163.
        int dark = Color.argb(Color.alpha(color), Math.round(0.9F * Color.red(color)),
                Math.round(0.9F * Color.green(color)), Math.round(0.9F * Color.blue(color)));
        launcher.getWindow().setStatusBarColor(dark);
        // The navigation bar is tinted only when "checked" is true; otherwise it is left as it
        // was.
        if (prefs.getBoolean("checked", false)) {
            launcher.getWindow().setNavigationBarColor(dark);
        }
    }

    /**
     * Both lists are emptied without notifying the adapter.
     */
    public static void clearAll(HDMXPlayerMainActivity activity) {
        activity.mediaItems.clear();
        activity.selectedItems.clear();
    }

    /**
     * Saves the picked index under key, closes the dialog and shows the folders again.
     */
    public static void applyChoice(HDMXPlayerMainActivity activity, String key, int which) {
        // apply writes to disk later, but the in-memory value changes at once, so the refresh
        // below already reads the new choice.
        activity.prefsEditor.putInt(key, which).apply();
        // confirmDialog must be the dialog last shown by showMenuDialog.
        activity.confirmDialog.dismiss();
        activity.refreshMainView();
    }

    /**
     * View as: index 0 is the list, 1 the grid; picking the mode not shown toggles the layout.
     */
    public static void onDialogIndex(HDMXPlayerMainActivity activity, int which) {
        // Example: with the list shown (viewMode 1), picking 0 gives true != true, so nothing
        // happens; picking 1 gives false != true, so the layout toggles.
        if ((which == 0) != (activity.viewMode == 1)) {
            activity.viewToggleIcon.performClick();
        }
        activity.confirmDialog.dismiss();
    }

    /**
     * The roots of the removable volumes, such as /storage/1234-ABCD.
     */
    public static String[] getStorageDirectories(Context context) {
        ArrayList<String> roots = new ArrayList<>();
        // Entries are null for volumes that are not available, so they are skipped.
        for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                // The app's files path is cut at "/Android/", e.g.
                // "/storage/1234-ABCD/Android/data/x/files" becomes its volume root.
                roots.add(dir.getPath().split("/Android/")[0]);
            }
        }
        return roots.toArray(new String[0]);
    }

    public static void showMenu(final HDMXPlayerMainActivity activity, View view) {
        PopupMenu popupMenu = new PopupMenu(activity.getActivityContext(), view);
        String[] titles = activity.getResources().getStringArray(R.array.main_menu);
        for (int i = 0; i < titles.length; i++) {
            // Each item's id is its index in main_menu, which showMenuDialog reads as the entry
            // number.
            popupMenu.getMenu().add(0, i, i, titles[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                activity.showMenuDialog(item.getItemId());
                // Returning true marks the click as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * The dialog of a menu entry: 0 Sort by, 1 View as, 2 Theme, 3 Refresh.
     */
    public void showMenuDialog(int entry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        if (entry == 0) {
            builder.setTitle(R.string.sort_by)
                    .setSingleChoiceItems(R.array.folder_sort, prefs.getInt(FOLDER_SORT, 0), new MainActivityChoiceListener(this, FOLDER_SORT))
                    .setNegativeButton(R.string.cancel, new MainActivityDialogCancelListener(this));
        } else if (entry == 1) {
            builder.setTitle(R.string.view_as)
                    .setSingleChoiceItems(R.array.view_as, viewMode == 1 ? 0 : 1, new MainActivityDialogIndexListener(this));
        } else if (entry == 2) {
            View dialogView = getLayoutInflater().inflate(R.layout.hdmxplayertheme_dialog, null);
            ImageButton button = dialogView.findViewById(R.id.imageView_primarycolor);
            button.setBackgroundColor(prefs.getInt("color", -1499549));
            button.setOnClickListener(new MainActivityColorPickerListener(this, new ThemedContext(getActivityContext(), R.style.AppTheme), button));
            LauncherActivity launcher = (LauncherActivity) getActivity();
            // The launcher receives this fragment's preferences and editor before it is registered
            // as the checkbox's listener.
            launcher.prefs = prefs;
            launcher.prefsEditor = prefsEditor;
            CheckBox navigation = dialogView.findViewById(R.id.checkBox_navtheme);
            navigation.setChecked(prefs.getBoolean("checked", false));
            navigation.setOnCheckedChangeListener(launcher);
            builder.setView(dialogView).setPositiveButton(R.string.ok, new MainActivityConfirmListener(this));
        } else {
            builder.setMessage(R.string.refresh_message)
                    .setPositiveButton(R.string.ok, new MainActivityDialogListener(this))
                    .setNegativeButton(R.string.cancel, new MainActivityDismissListener(this));
        }
        // show returns the dialog it opens; keeping it lets the static helpers dismiss it, and
        // each menu pick replaces it.
        confirmDialog = builder.show();
    }
}

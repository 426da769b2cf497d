/*
 * Lists the videos of one folder, named by the launching intent, and lets the user play, share,
 * rename, delete, hide, sort and inspect them. onCreate runs scanVideos, which keeps the scanned
 * videos of that folder whose files still exist. It then runs loadVideos, which merges them with
 * playback data saved in VideoDatabase into videoItems and allItems, and setupRecyclerView, which
 * wraps videoItems in a VideoAdapter. Actions on several rows work on selectedItems, which is
 * filled while the action-mode toolbar is shown. Files on the SD card are changed through a
 * document tree grant: when none is saved, the pending flags and fields hold the request,
 * showSdCardDialog and openSdCardPicker ask for the tree, and onActivityResult resumes the work.
 * The static methods at the end take the activity as an argument and forward to its instance
 * methods.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Formatter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.classes.HDMXPlayerFloatingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import adapters.VideoAdapter;

import callbacks.VideoActionListener;

import database.VideoDatabase;
import database.VideoItem;

import helpers.AppPreferences;
import helpers.VideoScanner;

import app.listeners.VideoListActionClickListener;
import app.listeners.VideoListAdListener;
import app.listeners.VideoListBackListener;
import app.listeners.VideoListChoiceListener;
import app.listeners.VideoListDismissListener;
import app.listeners.VideoListMenuClickListener;
import app.listeners.VideoListViewClickListener;
import app.listeners.VideoListViewToggleListener;

import media.ScannedVideo;

import sheets.VideoOptionsSheet;

import sorting.VideoComparators;

import utils.StorageHelper;
import utils.ToastUtils;

/**
 * Show All Video
 */

@SuppressLint("WrongConstant")
public class HDMXPlayerVideoList extends AppCompatActivity implements VideoActionListener, VideoOptionsSheet.OptionsListener, PopupMenu.OnMenuItemClickListener {
        
        /**
         * folderName picks which scanned videos are shown. sdCardName and volumeName are path
         * segments that are compared to tell SD card files apart. lockedPath is the hidden path
         * made by the latest lock. pendingPath, pendingName and pendingSourcePath keep a delete or
         * rename that waits for the tree picker. parentPath is the folder of the first video in a
         * lock batch.
         */
        public String folderName, sdCardName, volumeName, lockedPath,
                pendingPath, pendingName, parentPath,
                pendingSourcePath;
        
        /**
         * inActionMode marks that the selection toolbar is shown. pendingSdDelete, pendingLock and
         * pendingRename say which SD card action onActivityResult resumes, and every place that
         * sets one of them clears the other two. hideMode means the next lock targets the row at
         * lockPosition instead of the selection.
         */
        public boolean inActionMode = false, pendingSdDelete,
                pendingRename, pendingLock,
                hideMode, firstLaunch;
        
        
        /**
         * selectedCount tracks the number of checked rows beside selectedItems. layoutMode comes
         * from AppPreferences: 1 gives the grid and 0 the vertical list, as setupRecyclerView
         * reads it. viewMode holds the opposite value. lockPosition is the row that a "hide"
         * option asked to lock.
         */
        public int selectedCount = 0,
                layoutMode, viewMode, lockPosition;
        
        public TextView toolbarTitle, locationView,
                dateView, sizeView, propTitle,
                nameView, multiTitleView,
                multiValueContain,
                multiSizeView, fileTypeView,
                selectedLabel;
        
        public ImageView moreButton, toolbarIcon,
                deleteButton, actionMoreButton,
                closeButton, backButton, hideButton,
                adImage;
        
        /**
         * allSelected is static, so one value is shared by every instance of the activity and
         * outlives restartActivity; the select-all menu item toggles it and exitActionMode resets
         * it.
         */
        public static boolean allSelected;
        
        public LinearLayoutManager linearLayoutManager;
        
        public LinearLayout singleLayout, multiLayout;
        
        public RelativeLayout defaultToolbarLayout,
                actionModeLayout;
        
        /**
         * propertiesView is inflated once and reused by both properties dialogs; each dialog
         * detaches it from its previous parent before setting it.
         */
        public View propertiesView;
        
        /**
         * The dialogs are kept in fields so that their own button handlers can dismiss them, and
         * so deleteFromSdCard can check whether the hint dialog is already showing.
         */
        public AlertDialog sdCardDialog,
            multiDialog,
            propertiesDialog,
            lockDialog;
        
        
        public ProgressBar progressBar;
        
        public RecyclerView recyclerView;
        
        public VideoAdapter adapter;
        
        public VideoDatabase videoDatabase;
        
        public StorageHelper storageHelper;
        
        public InterstitialAd interstitialAd;
        
        public SharedPreferences prefsSharedPrefs;
        
        public Toolbar toolbar;
        
        /**
         * renamedFile is the target of the latest rename. renameVideo and buildRenamedFile set it,
         * and the media scan after a rename reads it back.
         */
        public File renamedFile;
        
        /**
         * sharePaths feeds the share intent, existingPaths holds the names of videos saved in
         * VideoDatabase, and pendingPaths holds SD card paths that wait for the tree picker.
         */
        public ArrayList<String> sharePaths,
                existingPaths, pendingPaths;
        
        /**
         * scannedList holds every video that VideoScanner finds; filteredList keeps those of
         * folderName whose files exist.
         */
        public ArrayList<ScannedVideo> scannedList,
                filteredList;
        
        /**
         * pendingItems collects the videos locked in the current lock call; they are removed from
         * the adapter after a delay.
         */
        public ArrayList<VideoItem> pendingItems;
        
        /**
         * privateItems mirrors the hidden videos stored by AppPreferences. videoItems are the rows
         * the adapter shows, selectedItems are the rows picked in action mode, and allItems is the
         * list handed to the player.
         */
        public ArrayList<VideoItem> privateItems,
                videoItems, selectedItems, allItems;
        
        /**
         * adData comes from the "ad_data" extra; it is passed to every VideoAdapter and read by
         * the promo image click.
         */
        public ArrayList<Object> adData;
        
        /**
         * mediaScanner is a ToastUtils whose scanFile is called after each delete, rename or lock
         * so the media index follows the file change.
         */
        public ToastUtils mediaScanner;
        
        public AppPreferences prefs;
        
        /**
         * Builds the screen in a fixed order: views and lists first, then the scan and load, then
         * the adapter, and the click listeners last.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hdmxplayeractivity_video_list);
            firstLaunch = true;
            
            toolbar = findViewById(R.id.toolbar_videoList);
            setSupportActionBar(toolbar);
        
            recyclerView = findViewById(R.id.rv_videoList);
            toolbarIcon = findViewById(R.id.img_toolbar);
        
            adImage = findViewById(R.id.img_ad);
            toolbarTitle = findViewById(R.id.tv_toolbar);
            moreButton = findViewById(R.id.img_toolbarList_more);
            defaultToolbarLayout = findViewById(R.id.rl_toolBarVideoList);
        
            actionModeLayout = findViewById(R.id.rl_toolBarVideoList_actionMode);
            closeButton = findViewById(R.id.img_toolBarVideoList_actionClose);
            deleteButton = findViewById(R.id.img_tbVideoList_actionDelete);
        
            actionMoreButton = findViewById(R.id.img_tbVideoList_actionMore);
            backButton = findViewById(R.id.img_tbList_back);
            selectedLabel = findViewById(R.id.tv_tbSelected);
            hideButton = findViewById(R.id.img_tbVideoList_hideMultiple);
        
            progressBar = findViewById(R.id.pb_videoList);
            LayoutInflater inflater = this.getLayoutInflater();
            // The dialog layout is inflated without a parent so that the properties dialogs can
            // attach it later.
            propertiesView = inflater.inflate(R.layout.hdmxplayerdialog_properties, null);
        
            multiLayout = propertiesView.findViewById(R.id.ll_proDiaMul_layout);
            singleLayout = propertiesView.findViewById(R.id.ll_propDialog_video);
            nameView = propertiesView.findViewById(R.id.tv_propDialog_valueName);
        
            locationView = propertiesView.findViewById(R.id.tv_propDialog_valueLocation);
            dateView = propertiesView.findViewById(R.id.tv_propDialog_valueDate);
            sizeView = propertiesView.findViewById(R.id.tv_propDialog_valueSize);
            propTitle = propertiesView.findViewById(R.id.tv_propDialog_title);
            fileTypeView = propertiesView.findViewById(R.id.tv_propDialog_file_type);
            multiTitleView = propertiesView.findViewById(R.id.tv_propDialogMultiple_title);
        
            multiValueContain = propertiesView.findViewById(R.id.tv_propDialMultiValueContain);
            multiSizeView = propertiesView.findViewById(R.id.tv_propDialMultiValueSize);
            prefs = new AppPreferences(this);
        
            existingPaths = new ArrayList<>();
            videoItems = new ArrayList<>();
            filteredList = new ArrayList<>();
        
            scannedList = new ArrayList<>();
            selectedItems = new ArrayList<>();
            mediaScanner = new ToastUtils();
            privateItems = new ArrayList<>();
        
            storageHelper = new StorageHelper();
            sharePaths = new ArrayList<>();
            pendingPaths = new ArrayList<>();
            pendingItems = new ArrayList<>();
            layoutMode = prefs.getLayoutMode();
            // viewMode is the opposite of layoutMode: 1 gives 0, and any other value gives 1.
            viewMode = layoutMode == 1 ? 0 : 1;
        
            allItems = new ArrayList<>();
        
            // sdCardName must be known before any rename or lock, because both compare volume
            // names with it. When no SD card is found it stays null, and equalsIgnoreCase(null)
            // makes every such comparison false.
            findSdCardName();
            moreButton.setOnClickListener(new VideoListMenuClickListener(this));
        
            // Only a launch whose "FROM" extra is "main_page", ignoring case, sets folderName and
            // scans. Any other launch leaves filteredList empty, so the list built below has no
            // rows.
            if (getIntent().getExtras() != null) {
                if (getIntent().getStringExtra("FROM").equalsIgnoreCase("main_page")) {
                    adData = new ArrayList<>();
                    folderName = getIntent().getStringExtra("mName");
                    adData = (ArrayList) getIntent().getParcelableArrayListExtra("ad_data");
                    toolbarTitle.setText(folderName);
                    // scanVideos must run before loadVideos, which builds rows only from
                    // filteredList.
                    scanVideos();
                }
            }
            loadVideos();
            setupRecyclerView();
            
            // The promo image and the action-bar delete, close and hide icons share
            // VideoListViewClickListener; onVideoClick tells these views apart by id.
            adImage.setOnClickListener(new VideoListViewClickListener(this));
            toolbarIcon.setOnClickListener(new VideoListViewToggleListener(this));
            backButton.setOnClickListener(new VideoListBackListener(this));
        
            actionMoreButton.setOnClickListener(new VideoListActionClickListener(this));
            deleteButton.setOnClickListener(new VideoListViewClickListener(this));
            closeButton.setOnClickListener(new VideoListViewClickListener(this));
            hideButton.setOnClickListener(new VideoListViewClickListener(this));
            
        }
        
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Request code 99 is the one openSdCardPicker uses; every other result only reaches
            // the superclass.
            if (resultCode == RESULT_OK && requestCode == 99) {
                if (data == null) {
                    return;
                }
                Uri tree = data.getData();
                if (tree == null) {
                    return;
                }
                boolean isSdCardTree = storageHelper.isSdCardTree(tree);
                // A tree that StorageHelper does not accept as the SD card reopens the picker at
                // once, and the pending action keeps waiting.
                if (!isSdCardTree) {
                    openSdCardPicker();
                    ToastUtils.showSnackbar(this, recyclerView, "please select SDCARD");
                } else {
                    Uri treeUri = data.getData();
                    // The tree string is saved so that hasSdCardPermission can compare later
                    // persisted grants with it. The persistable grant keeps read and write access
                    // to the tree beyond this session.
                    prefs.setSdCardUri(treeUri.toString());
                    ContentResolver resolver = getContentResolver();
                    resolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Only the latest action that asked for the tree is pending, and its flag is
                    // cleared before it runs.
                    if (pendingSdDelete) {
                        pendingSdDelete = false;
                        for (String path : pendingPaths) {
                            deleteVideoWithUri(this, tree, path);
                        }
                    } else if (pendingLock) {
                        pendingLock = false;
                        lockVideosWithUri(selectedItems, tree);
                    } else if (pendingRename)  {
                        pendingRename = false;
                        renameWithUri(Uri.parse(prefs.getSdCardUri()), pendingSourcePath,pendingName );
                    }
                }
            }
        }
        
        @Override
        public void onBackPressed() {
            // The default back handling runs first, and an interstitial that has finished loading
            // is then shown.
            super.onBackPressed();
            if (interstitialAd != null &&
                    interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            
            
        }
        
        @Override
        public void onStart() {
            super.onStart();
        }
        
        @Override
        public void onResume() {
            super.onResume();
            // A new interstitial is created and loaded on every resume and replaces the previous
            // one. onBackPressed and row taps show it only once isLoaded returns true.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new VideoListAdListener(this));
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The toolbar takes the saved "color" preference, or the default given here when none
            // is stored.
            int color = sharedPreferences.getInt("color", -1499549);
            toolbar.setBackgroundColor(color);
            int alpha = Color.alpha(color);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // The status bar gets the same color, darkened by scaling each RGB channel by 0.9 and
            // rounding while alpha is kept. For example, a channel of 200 becomes 180 and a
            // channel of 15 becomes round(13.5) = 14.
            float factor = 0.9F;
            int finalColor = Color.argb(alpha, Math.min(Math.round(red * factor), 255),
                    Math.min(Math.round(green * factor), 255),
                    Math.min(Math.round(blue * factor), 255));
            getWindow().setStatusBarColor(finalColor);
            // The "checked" preference decides whether the navigation bar also takes the darker
            // color.
            boolean isColoredNavigationBar = sharedPreferences.getBoolean("checked", false);
            if (isColoredNavigationBar) {
                getWindow().setNavigationBarColor(finalColor);
            }
            if (firstLaunch) {
                firstLaunch = false;
            }
            // The adapter is rebuilt from videoItems on each resume, always with the third
            // argument false. In portrait, mode 1 gives a 2-column grid and any other mode a
            // vertical list. In landscape, mode 1 gives 4 columns and any other mode 2 columns. No
            // span lookup is set here, so every item takes one column.
            if (videoItems != null) {
                int mode = layoutMode;
                adapter = new VideoAdapter(videoItems, this, false, adData);
                recyclerView.setAdapter(adapter);
                adapter.listener = this;
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (mode == 1) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                        recyclerView.setLayoutManager(gridLayoutManager);
                    } else {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                    }
                    
                } else {
                    if (mode == 1) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
                        recyclerView.setLayoutManager(gridLayoutManager);
                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                        recyclerView.setLayoutManager(gridLayoutManager);
                    }
                }
                
                adapter.notifyDataSetChanged();
            }
        }
        
        @Override
        public void onPause() {
            super.onPause();
        }
        
        @Override
        public void onDestroy() {
            super.onDestroy();
        }
        
        public final void scanVideos() {
            // Both lists are emptied first, so the rescans run after a rename or lock do not add
            // entries twice.
            scannedList.clear();
            filteredList.clear();
        
            VideoScanner videoScanner = new VideoScanner();
            videoScanner.scan(this, scannedList);
            // An empty folderName skips the filter and leaves filteredList empty.
            if (scannedList != null && !scannedList.isEmpty()

                    && !folderName.isEmpty()

            )
                
            {
                for (int i = 0; i <
                        scannedList.size(); i++) {
                    if (folderName.equalsIgnoreCase(scannedList.get(i).folderName)) {
                        filteredList.add(scannedList.get(i));
                    }
                }
                
                for (int i = 0; i <
                        filteredList.size(); i++) {
                    File file = new File(filteredList.get(i).path);
                    boolean exist = file.exists();
                    // Entries whose file no longer exists are dropped, and i steps back so the
                    // element shifted into slot i is checked too. For example, removing index 2 of
                    // 5 moves the old index 3 to 2, and i-- followed by i++ revisits slot 2.
                    if (!exist) {
                        filteredList.remove(i);
                        i--;
                    }
                }
                
            }
        }
        
        public final void loadVideos() {
            videoItems.clear();
            videoDatabase = new VideoDatabase(this);
            // The saved videos are read once; every lookup below uses this list.
            ArrayList<VideoItem> savedVideos = videoDatabase.getAllVideos();
            // The saved names are compared with scanned paths below, so the code treats them as
            // full paths.
            existingPaths.clear();
            for (int i = 0; i <
                    savedVideos.size(); i++) {
                existingPaths.add(savedVideos.get(i).name);
            }
            // With nothing saved, every filtered video becomes a fresh row. Width and height come
            // from a "WxH" resolution, so "1920x1080" gives 1920 and 1080, and a null resolution
            // gives 0 and 0.
            if (existingPaths.isEmpty()) {
                for (int i = 0; i <
                        filteredList.size(); i++) {
                    VideoItem video = new VideoItem();
                    video.name = filteredList.get(i).path;
                    video.durationText = filteredList.get(i).duration;
                    video.path = filteredList.get(i).path;
                    video.folderName = filteredList.get(i).folderName;
                    video.title = filteredList.get(i).title;
                    video.resolution = filteredList.get(i).resolution;
                    String resolution = filteredList.get(i).resolution;
                    if (resolution != null) {
                        String[] split;
                        split = resolution.split("x");
                        int width = Integer.parseInt(split[0]);
                        int height = Integer.parseInt(split[1]);
                        
                        video.width = width;
                        video.height = height;
                    } else {
                        video.width = 0;
                        video.height = 0;
                    }
                    
                    video.size = filteredList.get(i).size;
                    // Rows start with viewType 1, the value that markSelectable switches to 4 and
                    // clearSelectable switches back.
                    video.viewType = 1;
                    videoItems.add(video);
                }
            } else {
                // When the database has entries, a saved video keeps its stored last position,
                // duration and progress, while its duration text and resolution come fresh from
                // the scan. A video with no saved entry starts at zero.
                int j;
                for (int i = 0; i <
                        filteredList.size(); i++) {
                    if (existingPaths.contains(filteredList.get(i).path)) {
                        for (j = 0; j <
                                savedVideos.size(); j++) {
                            String path = savedVideos.get(j).name;
                            if (path != null) {
                                if (path.equals(filteredList.get(i).path)) {
                                    VideoItem videoItem = new VideoItem();
                                    videoItem.lastPosition = savedVideos.get(j).lastPosition;
                                    videoItem.name = savedVideos.get(j).name;
                                    videoItem.path = savedVideos.get(j).name;
                                    videoItem.duration = savedVideos.get(j).duration;
                                    videoItem.progress = savedVideos.get(j).progress;
                                    videoItem.durationText = filteredList.get(i).duration;
                                    videoItem.resolution = filteredList.get(i).resolution;
                                    videoItem.viewType = 1;
                                    videoItems.add(videoItem);
                                    // Setting j to the list size ends the inner loop after the
                                    // first saved entry with the same path, so duplicates in the
                                    // database still yield one row.
                                    j = savedVideos.size();
                                }
                            }
                        }
                    } else {
                        VideoItem videoItem = new VideoItem();
                        videoItem.name = filteredList.get(i).path;
                        videoItem.duration = 0;
                        videoItem.progress = 0;
                        videoItem.path = filteredList.get(i).path;
                        videoItem.durationText = filteredList.get(i).duration;
                        videoItem.resolution = filteredList.get(i).resolution;
                        videoItem.lastPosition = 0;
                        videoItem.viewType = 1;
                        videoItems.add(videoItem);
                    }
                }
            }
            // allItems is appended to without being cleared here, so after a reload it also holds
            // earlier rows; findPosition uses its first entry whose path matches.
            allItems.addAll(videoItems);
        }
        
        public final void setupRecyclerView() {
            int mode = layoutMode;
            // Mode 1 builds a 2-column grid: rows of type 1 are first switched to 4, and the
            // adapter's third argument is false. Mode 0 builds a vertical list with that argument
            // true.
            if (mode == 1) {
                markSelectable();
                adapter = new VideoAdapter(videoItems, this, false, adData);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The lookup reads the adapter field each time it is called, so it follows
                        // whichever adapter is current after a rebuild.
                        int type = adapter.items.get(position).viewType;
                        // item types 2 and 3 span the whole row
                        if (type == 2 || type == 3) {
                            return 2;
                        } else {
                            return 1;
                        }
                        
                    }
                });
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            
            else if (mode == 0) {
                adapter = new VideoAdapter(videoItems, this, true, adData);
                linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            
            // The cache is sized to the row count, so up to that many off-screen rows keep their
            // views without being rebound.
            recyclerView.setItemViewCacheSize(videoItems.size());
            recyclerView.setAdapter(adapter);
            adapter.listener = this;
        }
        
        /**
         * Only rows of type 1 change to 4; rows of other types, such as the full-width types 2 and
         * 3, keep theirs.
         */
        public void markSelectable() {
            for (int i = 0; i <
                    videoItems.size(); i++) {
                if (videoItems.get(i).viewType == 1) {
                    videoItems.get(i).viewType = 4;
                }
            }
        }
        
        /**
         * Reverses markSelectable: rows of type 4 go back to 1, and other types stay as they are.
         */
        public void clearSelectable() {
            for (int i = 0; i <
                    videoItems.size(); i++) {
                if (videoItems.get(i).viewType == 4) {
                    videoItems.get(i).viewType = 1;
                }
            }
        }
        
        /**
         * view is cast to CheckBox, so it must be the row's check box, and position indexes
         * videoItems. selectedCount is changed beside the list rather than read from it. For
         * example, checking rows 0 and 3 and then unchecking row 0 leaves a count of 1 and the
         * label "1  items selected".
         */
        public void onItemChecked(View view, int position) {
            if (((CheckBox) view).isChecked()) {
                selectedItems.add(videoItems.get(position));
                selectedCount += 1;
            } else {
                selectedItems.remove(videoItems.get(position));
                selectedCount -= 1;
            }
            updateSelectionLabel(selectedCount);
        }
        
        @Override
        public void onItemLongClick(View view, int position) {
            // A long press on any row enters action mode; the position is not used, so no row is
            // preselected.
            enterActionMode();
        }
        
        /**
         * Performs the same adapter and layout rebuild as setupRecyclerView and also swaps to the
         * action toolbar; any exception is caught and shown as a toast.
         */
        public final void enterActionMode() {
            try
            {
                inActionMode = true;
                defaultToolbarLayout.setVisibility(View.GONE);
                actionModeLayout.setVisibility(View.VISIBLE);
                int mode = layoutMode;
                if (mode == 1) {
                    markSelectable();
                    adapter = new VideoAdapter(videoItems, this, false, adData);
                    GridLayoutManager mLayoutMgr = new GridLayoutManager(this, 2);
                    mLayoutMgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int type = adapter.items.get(position).viewType;
        
                            if (type == 2 || type == 3) {
                                return 2;
                            } else {
                                return 1;
                            }
                        }
                    });
        
                    mLayoutMgr.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(mLayoutMgr);
                } else if (mode == 0) {
                    adapter = new VideoAdapter(videoItems, this, true, adData);
        
                    linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                }
                recyclerView.setItemViewCacheSize(videoItems.size());
                recyclerView.setAdapter(adapter);
                adapter.listener = this;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ToastUtils.showToast(this, "Some Error occurs 2");
            }
            
        }
        
        /**
         * Resets every selection value and restores the default toolbar. The adapter is only
         * notified, so row types set by markSelectable stay as they are.
         */
        public final void exitActionMode() {
            selectedItems.clear();
            allSelected = false;
            selectedCount = 0;
            inActionMode = false;
            defaultToolbarLayout.setVisibility(View.VISIBLE);
            actionModeLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        
        /**
         * On confirm, each selected file is deleted directly. A file that File.delete cannot
         * remove goes to deleteFromSdCard, which either deletes it through the saved tree or
         * queues the path for the picker.
         */
        public final void showDeleteDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            TextView tv = new TextView(HDMXPlayerVideoList.this);
            tv.setText(R.string.delete_dialog);
            tv.setPadding(20, 30, 20, 30);
            tv.setTextSize(20f);
            tv.setTextColor(Color.BLACK);
            builder.setCustomTitle(tv);
            builder.setMessage(R.string.delete_message);
            builder.setPositiveButton(Html.fromHtml("<font color='#000000'>Delete</font>"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (selectedItems.isEmpty()) {
                                Toast.makeText(HDMXPlayerVideoList.this, "No video selected, no video delete",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = 0; i <
                                        selectedItems.size(); i++) {
                                    String path = selectedItems.get(i).name;
                                    try {
                                        
                                        File toDelete = new File(path);
                                        if (toDelete.exists() && !toDelete.isDirectory()) {
                                            boolean deleted = toDelete.delete();
                                            if (deleted) {
                                                mediaScanner.scanFile(path, HDMXPlayerVideoList.this);
                                                // The adapter row to drop is found with indexOf of
                                                // the selected item in adapter.items.
                                                adapter.removeItem(adapter.items.indexOf(selectedItems.get(i)));
                                                
                                            }
                                            else {
                                                deleteFromSdCard(path);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // exitActionMode clears selectedItems after the loop. Paths queued for
                            // the picker are already copied into pendingPaths, so a later picker
                            // result still deletes them.
                            exitActionMode();
                        }
                    });
        
            builder.setNegativeButton(Html.fromHtml("<font color='#000000'>Cancel</font>"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitActionMode();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        
        /**
         * The values are returned in the order name, absolute location, date and size, which is
         * the order fillProperties reads from indexes 0 to 3.
         */
        public final String[] getItemDetails(int clickPosition) {
            String name = new File(videoItems.get(clickPosition).name).getName();
            String path = videoItems.get(clickPosition).path;
            String location = new File(path).getAbsolutePath();
            String date = formatDate(videoItems.get(clickPosition).path);
            String size = formatSize(videoItems.get(clickPosition).path);
            String[] details = {name, location, date, size};
            return details;
        }
        
        /**
         * File.length returns 0 for a missing file, so a file that has vanished shows as zero
         * bytes.
         */
        public final String formatSize(String location) {
            return Formatter.formatFileSize(this,
                    new File(location).length());
        }
        
        /**
         * File.lastModified returns 0 for a missing file, which is formatted as the epoch in the
         * device locale.
         */
        public final String formatDate(String location) {
            DateFormat dateFormat = DateFormat.getDateInstance();
            return dateFormat.format(new Date(new File(location).lastModified()));
        }
        
        /**
         * This hint dialog comes before the picker: "yes" opens openSdCardPicker and cancel drops
         * the pending work.
         */
        public final void showSdCardDialog() {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.hdmxplayerhint_sdcard_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            TextView yes =
                    view.findViewById(R.id.tv_sdcard_hint_yes);
            TextView cancel =
                    view.findViewById(R.id.tv_sdcard_hint_cancel);
            builder.setView(view);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSdCardPicker();
                    sdCardDialog.dismiss();
                }
            });
        
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel ends any pending delete, lock or rename, so a later picker result
                    // does not run it.
                    pendingSdDelete = pendingLock = pendingRename = false;
                    sdCardDialog.dismiss();
                    Toast.makeText(HDMXPlayerVideoList.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            });
            sdCardDialog = builder.create();
            sdCardDialog.show();
        }
        
        public void findSdCardName() {
            if (ToastUtils.hasSdCard(this)) {
                // The SD card name is the third "/"-separated segment of the first storage
                // directory, so "/storage/CARD" splits into "", "storage" and "CARD" and gives
                // "CARD".
                sdCardName = HDMXPlayerMainActivity.getStorageDirectories(this)[0].split(Pattern.quote("/"))[2];
            }
        }
        
        /**
         * Maps a row of videoItems to its index in allItems by comparing paths, ignoring case. A
         * position out of range uses an empty path, and when nothing matches the method returns 0.
         */
        public int findPosition(int clickPosition) {
            String selected_item_path = "";
            if (videoItems != null && !videoItems.isEmpty() &&
                    clickPosition < videoItems.size()) {
                selected_item_path = videoItems.get(clickPosition).path;
            }
            if (allItems != null) {
                for (int i = 0; i < allItems.size(); i++) {
                    if (selected_item_path.equalsIgnoreCase(allItems.get(i).path)) {
                        return i;
                    }
                }
            }
            return 0;
        }
        
        /**
         * The text field starts with the old name without its extension; renameItem receives the
         * typed text, and the extension is added back later.
         */
        public final void showRenameDialog(final int clickPosition, String previousName) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
                final EditText input = new EditText(this);
                input.setText(previousName);
                builder.setView(input);
                builder.setTitle("Rename to");
                builder.setPositiveButton(R.string.rename, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        renameItem(input.getText().toString(), clickPosition);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                Toast.makeText(HDMXPlayerVideoList.this, "Cancel",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(this, getString(R.string.some_error) + "4");
            }
        }
        
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Select, share, properties and select-all return true at once. Fields and sort build
            // a MaterialDialog that is shown after the switch, and those cases return false.
            MaterialDialog.Builder builder = null;
            prefsSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            switch (item.getItemId()) {
                case R.id.action_list_select:
                    enterActionMode();
                    return true;
                case R.id.action_list_action_share:
                    
                    try {
                        sharePaths.clear();
                        // Share uses the selected paths; with nothing selected, the share intent
                        // is still sent with an empty stream list.
                        if (selectedItems != null && !selectedItems.isEmpty()) {
                            for (int i = 0; i < selectedItems.size(); i++) {
                                sharePaths.add(selectedItems.get(i).path);
                            }
                        }
                        if (sharePaths != null) {
                            shareFiles(sharePaths);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(this, getString(R.string.some_error) + "8");
                    }
                    return true;
                
                case R.id.action_list_action_properties:
                    try
                    {
                        if (selectedItems != null && !selectedItems.isEmpty())
                        {
                            // One selected item shows single-file details, and two or more show
                            // the count and the summed size. For example, files of 1,000,000 and
                            // 500,000 bytes give the count "2" and a size formatted from 1,500,000
                            // bytes.
                            if (selectedItems.size() < 2)
                            {
                                String name = new File(selectedItems.get(0).name).getName();
                                String size = formatSize(selectedItems.get(0).path);
                                String path = selectedItems.get(0).path;
                                String location = new File(path).getAbsolutePath();
                                String date = formatDate(selectedItems.get(0).path);
                                String[] details = {name, location, date, size};
                                showPropertiesDialog(details);
                            }
                            else
                            {
                                long totalSize = 0;
                                for (int i = 0; i < selectedItems.size(); i++)
                                {
                                    totalSize += new File(selectedItems.get(i).path).length();
                                }
                                String length = String.valueOf(selectedItems.size());
                                String[] multiItems = {length, Formatter.formatFileSize(this, totalSize)};
                                showMultiProperties(multiItems);
                            }
                        }
                        else
                        {
                            ToastUtils.showSnackbar(this, recyclerView, "No Video Selected");
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                        ToastUtils.showToast(this, getString(R.string.some_error) + "10");
                    }
                    return true;
                
                case R.id.action_list_action_all:
                    // selectedItems is cleared first so rows are never added twice. A second tap
                    // on select-all leaves the selection empty and the count at zero; otherwise
                    // every row is added and counted.
                    selectedItems.clear();
                    if (allSelected) {
                        allSelected = false;
                        selectedCount = 0;
                        selectedLabel.setText("0 Item selected");
                        for (int i = 0; i <
                                videoItems.size(); i++) {
                            selectedItems.remove(videoItems.get(i));
                        }
                    } else {
                        allSelected = true;
                        selectedLabel.setText(videoItems.size() + " Item selected");
                        selectedCount = videoItems.size();
                        for (int i = 0; i <
                                videoItems.size(); i++) {
                            selectedItems.add(videoItems.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return true;
                
                case R.id.fields:
                    builder = new MaterialDialog.Builder(this);
                    builder.title("Fields");
                    builder.items(R.array.fields);
                    MaterialDialog.ListCallbackMultiChoice listCallbackMulti = new MaterialDialog.ListCallbackMultiChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] values) {
                            StringBuilder result = new StringBuilder();
                            if (which.length > 0) {
                                for (Integer value : which) {
                                    result.append(value);
                                    result.append(":");
                                    saveFields(HDMXPlayerVideoList.this, "multiselected_index",
                                            result.toString());
                                }
                            } else {
                                saveFields(HDMXPlayerVideoList.this, "multiselected_index",
                                        "0:1");
                            }
                            return true;
                        }
                    };
                    MaterialDialog.SingleButtonCallback singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(final MaterialDialog dialog, DialogAction which) {
                            // OK closes the dialog and restarts the activity, which rebuilds the
                            // list from the launching intent.
                            dialog.dismiss();
                            restartActivity();
                            
                        }
                    };
                    
                    // The stored string is split back into indexes; String.split drops the
                    // trailing empty part, so "0:2:" gives 0 and 2, which are the preselected
                    // items.
                    String[] multi = PreferenceManager.getDefaultSharedPreferences(this).getString("Fields",
                            "0:1").split(":");
                    Integer[] temp = new Integer[multi.length];
                    for (int i = 0; i < multi.length; i++) {
                        if (multi[i] != null) {
                            temp[i] = Integer.parseInt(multi[i]);
                        }
                    }
                    
                    builder.itemsCallbackMultiChoice(temp, listCallbackMulti);
                    builder.onPositive(singleButtonCallback);
                    builder.cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        
                        }
                    });
                    builder.alwaysCallMultiChoiceCallback();
                    builder.positiveText("Ok");
                    builder.negativeText("Cancel");
                    break;
                
                case R.id.sort_by:
                    builder = new MaterialDialog.Builder(HDMXPlayerVideoList.this);
                    builder.title("Sort by");
                    builder.items(R.array.sort_by);
                    // The saved "sort" string is the index of the preselected order, or "0" when
                    // none is saved.
                    int selected = Integer.parseInt(prefsSharedPrefs.getString("sort",
                            "0"));
                    MaterialDialog.ListCallbackSingleChoice callback = new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog materialDialog,
                                         View view, int which, CharSequence text) {
                            SharedPreferences.Editor editor


                                    = PreferenceManager.getDefaultSharedPreferences(HDMXPlayerVideoList.this).edit();
                            // The chosen index is stored as a string, the form read back above,
                            // and videoItems is sorted in place before the adapter is attached
                            // again.
                            editor.putString("sort", String.valueOf(which));
                            editor.apply();
                            editor.commit();
                            sortVideos(videoItems, which);
                            recyclerView.setAdapter(adapter);
                
                
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    };
                    builder.itemsCallbackSingleChoice(selected, callback);
                    break;
                
                default:
                    return false;
            }
            
            if (builder != null) {
                builder.show();
            }
            return false;
        }
        
        
        /**
         * The key argument is only logged; the value is always stored under "Fields", the key that
         * the fields menu reads back.
         */
        public static void saveFields(Context context, String key, String value) {
            Log.e("Utils1", "Saving:" + key + ":" + value);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("Fields", value);
            editor.apply();
            editor.commit();
        }
        
        /**
         * The new instance starts from the same launching intent with its "FROM", "mName" and
         * "ad_data" extras, so it rescans the same folder. Transitions are set to none around
         * finish and start.
         */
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
         * The anchor's id picks the menu: the toolbar's more icon gets the list menu, and the
         * action bar's more icon gets the action menu. Items from either menu go to
         * onMenuItemClick, and any other id shows an empty popup.
         */
        public final void showPopupMenu(View view) {
            PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(this,
                    R.style.PopupMenu), view);
            popupMenu.setOnMenuItemClickListener(this);
            MenuInflater menuInflater = popupMenu.getMenuInflater();
            if (view.getId() == R.id.img_toolbarList_more) {
                menuInflater.inflate(R.menu.hdmxplayermenu_list, popupMenu.getMenu());
            } else if (view.getId() == R.id.img_tbVideoList_actionMore) {
                menuInflater.inflate(R.menu.hdmxplayermenu_action, popupMenu.getMenu());
            }
            
            popupMenu.show();
        }
        
        /**
         * Uses the shared propertiesView with the single-file section hidden; data holds the item
         * count at index 0 and the formatted total size at index 1.
         */
        public final void showMultiProperties(String[] data) {
            singleLayout.setVisibility(View.GONE);
            multiLayout.setVisibility(View.VISIBLE);
            multiTitleView.setText(R.string.prop_multi_dialog);
            multiValueContain.setText(data[0]);
            multiSizeView.setText(data[1]);
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            // An Android view can have only one parent, so the view is removed from the dialog
            // that last held it before it is set again.
            if (propertiesView.getParent() != null) {
                ((ViewGroup) propertiesView.getParent()).removeView(propertiesView);
            }
            builder.setView(propertiesView);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    multiDialog.dismiss();
                }
            });
            multiDialog = builder.create();
            multiDialog.show();
        }
        
        
        /**
         * Takes the third segment of the canonical parent path: "/storage/CARD/Movies/a.mp4" has
         * the parent "/storage/CARD/Movies", which gives "CARD". On IOException the field keeps
         * its previous value, and that value is returned.
         */
        public String getVolumeName(String clickItemPath) {
            try {
                volumeName = new File(clickItemPath).getCanonicalFile().getParent().split(Pattern.quote("/"))[2];
            } catch (IOException e) {
                e.printStackTrace();
            }
            return volumeName;
        }
        
        @Override
        public void onOptionSelected(String func, int clickPosition) {
            try {
                // This callback acts on the row at clickPosition by option name. "hide" asks to
                // lock that row, while "properties", "rename_video_list", "share_video" and
                // "del_video" each act on it directly. Other names do nothing.
                if (func.equalsIgnoreCase("hide")) {
                    hideMode = true;
                    lockPosition = clickPosition;
                    showLockDialog();
                } else if (func.equalsIgnoreCase("properties")) {
                    String[] details = getItemDetails(clickPosition);
                    showPropertiesDialog(details);
                        
                } else if (func.equalsIgnoreCase("rename_video_list")) {
                    String defaultName = new File(
                            videoItems.get(clickPosition).name).
                            getName();
                    // Requiring lastIndexOf to be above 0 keeps a name that starts with a dot
                    // whole, so "clip.mp4" becomes "clip" but ".clip" stays as it is.
                    if (defaultName != null && defaultName.lastIndexOf(".") > 0) {
                        defaultName = defaultName.substring(0, defaultName.lastIndexOf("."));
                    }
                    showRenameDialog(clickPosition, defaultName);
                } else if (func.equalsIgnoreCase("share_video")) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoItems.get(clickPosition).path);
                    shareFiles(paths);
                } else if (func.equalsIgnoreCase("del_video")) {
                    showDeleteConfirm(clickPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(this, getString(R.string.some_error) + "3");
            }
        }
        
        /**
         * Each path becomes a content URI through FileProvider, with the package name plus
         * ".provider" as authority, and all of them are sent in one ACTION_SEND_MULTIPLE intent.
         * An exception from any path ends in the error toast, and nothing is shared.
         */
        public final void shareFiles(ArrayList < String > paths) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("video/*");
                ArrayList<Uri> uris = new ArrayList<>();
                for (String path : paths) {
                    Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                            new File(path));
                    uris.add(videoUri);
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(this, getString(R.string.some_error) + "9");
            }
        }
        
        /**
         * Confirming deletes the single row at clickPosition; cancel also leaves action mode.
         */
        public final void showDeleteConfirm(final int clickPosition) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            Spanned title = Html.fromHtml("<font color='#000000'>Delete Video From Device Storage ?</font>");
            builder.setTitle(title);
            builder.setMessage(R.string.delete_message);
            
                builder.setPositiveButton(Html.fromHtml("<font color='#000000'>Delete</font>"), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String path = videoItems.get(clickPosition).name;
                        deleteVideo(clickPosition, path);
                    }
                });
            builder.setNegativeButton(Html.fromHtml("<font color='#000000'>Cancel</font>"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitActionMode();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        
        /**
         * On success the row is removed and the activity restarted, which rescans the folder. A
         * file that exists but cannot be deleted goes to deleteFromSdCard, and a missing path or a
         * directory is left alone.
         */
        public final void deleteVideo(int clickPosition, String path) {
            try {
                File toDelete = new File(path);
                if (toDelete.exists() && !toDelete.isDirectory()) {
                    boolean success = toDelete.delete();
                    if (success) {
                        mediaScanner.scanFile(path, this);
                        adapter.removeItem(clickPosition);
                        restartActivity();
                        
                    } else {
                        deleteFromSdCard(path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * The paths that wait for the picker are kept in pendingPaths, so the delete can resume
         * once the picker returns.
         */
        public final void deleteFromSdCard(String path) {
            pendingPath = path;
            ContentResolver resolver = getContentResolver();
            List<UriPermission> persistedPermission = resolver.getPersistedUriPermissions();
            // The picker flow starts when no persisted grant is the SD card tree.
            if (persistedPermission.size() > 0 && hasSdCardPermission(persistedPermission)) {
                // The first persisted grant is the one that hasSdCardPermission matched against
                // the saved tree, so it serves as the tree root.
                deleteVideoWithUri(this,
                        persistedPermission.get(0).getUri(),
                        pendingPath);
            } else {
                // Setting the flags this way makes onActivityResult resume a delete rather than a
                // lock or a rename.
                pendingSdDelete = true;
                pendingLock = pendingRename = false;
                // Every path of one delete waits for the same hint and picker.
                if (sdCardDialog == null || !sdCardDialog.isShowing()) {
                    pendingPaths.clear();
                    showSdCardDialog();
                }
                pendingPaths.add(path);
            }
        }
        
        
        /**
         * The file is found by walking the tree from its root with the path segments after the
         * volume. "/storage/CARD/Movies/a.mp4" splits into "", "storage", "CARD", "Movies" and
         * "a.mp4", so the walk looks up "Movies" and then "a.mp4". A segment that is not found
         * leaves documentFile null, and nothing is deleted.
         */
        public void deleteVideoWithUri(Context context, Uri uri, String clickItemPath) {
            DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri);
            String[] parts = new File(clickItemPath).getPath().
                    split("\\/");
            for (int i = 3; i < parts.length; i++) {
                if (documentFile != null) {
                    documentFile = documentFile.findFile(parts[i]);
                }
            }
            if (documentFile != null) {
                boolean deleted = documentFile.delete();
                if (deleted) {
                    mediaScanner.scanFile(clickItemPath, this);
                    // Every adapter row with this path is removed, and the snackbar reports how
                    // many were removed.
                    ArrayList<VideoItem> deletedItems = new ArrayList<>();
                    for (VideoItem item : adapter.items) {
                        if (clickItemPath.equals(item.path)) {
                            deletedItems.add(item);
                        }
                    }
                    adapter.removeItems(deletedItems);
                    ToastUtils.showSnackbar(this,
                            recyclerView, deletedItems.size() + " video is Deleted");
                }
            }
        }
        
        @Override
        public void onItemAction(View view, int clickPosition) {
            // A tap on the row card plays the video, and a tap on its more icon opens the options
            // sheet.
            if (view.getId() == R.id.cv_row_videoList) {
                exitActionMode();
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                boolean serviceRunning = false;
                // A running floating player service, found by comparing class names among the
                // running services, is stopped before the full player opens.
                for (ActivityManager.RunningServiceInfo service :
                        manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (HDMXPlayerFloatingService.class.getName().equals(service.service.getClassName())) {
                        serviceRunning = true;
                    }
                }
                if (serviceRunning) {
                    stopService(new Intent(this,
                            HDMXPlayerFloatingService.class));
        
        
                }
                
                // The tapped position is translated into an index in allItems, the list the player
                // receives.
                int position = findPosition(clickPosition);
                Intent intent = new Intent(HDMXPlayerVideoList.this, HDMXPlayerPlayer.class);
                // The player receives allItems, the matching index in it and the source tag
                // "videoList".
                intent.putExtra("video_list", allItems);
                intent.putExtra("video_position", position);
                intent.putExtra("FROM", "videoList");
                startActivity(intent);
                // The interstitial is shown right after the player starts, and only if it has
                // loaded.
                if (interstitialAd != null &&
                        interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    
                }
            } else if (view.getId() == R.id.img_row_more_videoList) {
                // The sheet's arguments carry the source tag "video_list", the row's name and its
                // position.
                Bundle data = new Bundle();
                VideoOptionsSheet bottomSheet = new VideoOptionsSheet();
                data.putString("FROM", "video_list");
                data.putString("name", videoItems.get(clickPosition).name);
                data.putInt("click_position", clickPosition);
                bottomSheet.setArguments(data);
                bottomSheet.show(getSupportFragmentManager(), "bottom_view_video_list");
            }
        }
        
        /**
         * Codes 0 to 5 pick name ascending, name descending, newest date, oldest date, largest
         * size and smallest size, as the comparator names state. Any other code leaves the list
         * unchanged, and the sort changes the given list in place.
         */
        public void sortVideos(ArrayList < VideoItem > videoItems, int sortOrder) {
            Comparator sortComp = null;
            if (sortOrder == 0) {
                sortComp = VideoComparators.BY_NAME_ASC;
            } else if (sortOrder == 1) {
                sortComp = VideoComparators.BY_NAME_DESC;
            } else if (sortOrder == 2) {
                sortComp = VideoComparators.BY_DATE_NEWEST;
            } else if (sortOrder == 3) {
                sortComp = VideoComparators.BY_DATE_OLDEST;
            
            } else if (sortOrder == 4) {
                sortComp = VideoComparators.BY_SIZE_LARGEST;
            
            } else if (sortOrder == 5) {
                sortComp = VideoComparators.BY_SIZE_SMALLEST;
            } else {
                return;
            }
            Collections.sort(videoItems, sortComp);
        }
        
        public final void openSdCardPicker() {
            // Opens the system document tree picker; the answer comes back to onActivityResult
            // under request code 99.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            startActivityForResult(intent, 99);
        }
        
        public final void fillProperties(String[] details) {
            singleLayout.setVisibility(View.VISIBLE);
            multiLayout.setVisibility(View.GONE);
            fileTypeView.setText(R.string.file_type_prop);
            // details[0] fills both the title and the name, and then come the location, date and
            // size.
            propTitle.setText(details[0]);
            nameView.setText(details[0]);
            locationView.setText(details[1]);
            dateView.setText(details[2]);
            sizeView.setText(details[3]);
        }
        
        public final void showPropertiesDialog(String[] details) {
            try {
                fillProperties(details);
                AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
                // The shared view is detached from any earlier dialog first, because a view can
                // have only one parent.
                if (propertiesView.getParent() != null) {
                    ((ViewGroup) propertiesView.getParent()).removeView(propertiesView);
                }
                builder.setView(propertiesView);
                builder.setPositiveButton(Html.fromHtml("<font color='#000000'>ok</font>"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        propertiesDialog.dismiss();
                    }
                });
                
                propertiesDialog = builder.create();
                propertiesDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(this, getString(R.string.some_error) + "11");
            }
            
        }
        
        public final void renameVideo(String path, String newName) {
            // SD card paths go through the saved tree, or wait for the picker with
            // pendingSourcePath and pendingName holding the request. Other paths are renamed in
            // place with File.renameTo.
            String volume = getVolumeName(path);
            boolean isSdCard = volume.equalsIgnoreCase(sdCardName);
            if (isSdCard) {
                pendingSourcePath = path;
                pendingName = newName;
                ContentResolver resolver = getContentResolver();
                List<UriPermission> permissions = resolver.getPersistedUriPermissions();
                boolean hasSdAccess = false;
                if (permissions.size() > 0) {
                    hasSdAccess = hasSdCardPermission(permissions);
                }
                if (hasSdAccess) {
                    Uri sdUri = Uri.parse(prefs.getSdCardUri());
                    renameWithUri(sdUri, path,newName);
                } else {
                    pendingSdDelete = pendingLock = false;
                    pendingRename = true;
                    showSdCardDialog();
                }
            } else {
                // The extension is the part after the last dot of the whole path, so
                // "/Movies/clip.mp4" renamed to "trip" gives "trip.mp4" in the same folder.
                String[] parts = path.split("\\.");
                String newFileName = newName + "." + parts[parts.length - 1];
                File renamed = new File(path);
                if (renamed.exists()) {
                    renamedFile = new File(renamed.getParent(), newFileName);
                }
                boolean success = renamed.renameTo(renamedFile);
                if (success) {
                    // A successful rename reports the new file to the media scanner, shows the
                    // progress bar and reloads the list one second later.
                    mediaScanner.scanFile(renamedFile.getAbsolutePath(), this);
                    progressBar.setVisibility(View.VISIBLE);
                    refreshAfterRename();
                } else {
                    ToastUtils.showSnackbar(this, recyclerView, "Some error occurs 6 ");
                }
            }
        }
        
        public final void renameWithUri(Uri uri, String clickItemPath, String newName) {
            // The file is found with the same tree walk from index 3 that deleteVideoWithUri uses.
            DocumentFile documentFile = DocumentFile.fromTreeUri(this, uri);
            String path = new File(clickItemPath).getPath();
            String[] parts = path.split("\\/");
            for (int i = 3; i < parts.length; i++) {
                if (documentFile != null) {
                    documentFile = documentFile.findFile(parts[i]);
                }
            }
            if (documentFile != null) {
                // buildRenamedFile also sets renamedFile, which the scan below reads, so it must
                // run first; only the new file's name goes to DocumentFile.renameTo.
                File renamed = buildRenamedFile(clickItemPath,
                        newName);
                boolean success = documentFile.renameTo(renamed.getName());
                if (success) {
                    mediaScanner.scanFile(renamedFile.getAbsolutePath(), this);
                    progressBar.setVisibility(View.VISIBLE);
                    refreshAfterRename();
                }
            }
        }
        
        /**
         * The last dot-separated part of origin is kept as the extension, and the new name is
         * placed in origin's folder; the result is also stored in renamedFile.
         */
        public final File buildRenamedFile(String origin, String name) {
            String[] extension = origin.split("\\.");
            name = name + "." + extension[extension.length - 1];
            File renamed = new File(origin);
            renamedFile = new File(renamed.getParent(),
                    name);
            return renamedFile;
        }
        
        public final void renameItem(final String newName, int position) {
            try {
                String clickItemPath = videoItems.get(position).path;
                String oldName = videoItems.get(position).name;
                // Blank names are ignored, and so is a name equal, ignoring case, to the row's
                // stored name.
                if (newName.trim().length() != 0 && !newName.equalsIgnoreCase(oldName)) {
                    renameVideo(clickItemPath, newName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(this, "Some error occurs 5");
            }
        }
        
        public final void showLockDialog() {
            try
            {
                // Asks for confirmation before hiding: OK goes to VideoListChoiceListener and
                // cancel to VideoListDismissListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
                builder.setTitle(R.string.lock_conform);
                builder.setMessage(R.string.lock_conform_desc);
                builder.setPositiveButton(R.string.ok, new VideoListChoiceListener(this));
        
                builder.setNegativeButton(R.string.cancel, new VideoListDismissListener(this));
        
                lockDialog = builder.create();
                lockDialog.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ToastUtils.showToast(this, getString(R.string.some_error) + "7");
            }
            
        }
        
        public final void lockItemAt(int clickPosition) {
            try {
                // hideMode replaces selectedItems with the single row at clickPosition; otherwise
                // the current selection is locked. hideMode is cleared first, so the next lock
                // uses the selection again. Exceptions from lockVideos, such as a non-numeric
                // durationText, are caught here.
                if (hideMode) {
                    hideMode = false;
                    if (selectedItems != null) {
                        selectedItems.clear();
                        selectedItems.add(videoItems.get(clickPosition));
                        lockVideos(selectedItems);
                    }
                } else {
                    if (selectedItems != null && !selectedItems.isEmpty()) {
                        lockVideos(selectedItems);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        
        public final void lockVideos(ArrayList<VideoItem> items) {
            pendingItems.clear();
            if (items != null && !items.isEmpty()) {
                // Whether the batch is on the SD card is judged by the first item's folder alone.
                // parentPath is that folder, so getVolumeName looks at the folder's parent, and
                // "/storage/CARD/Movies" gives "CARD".
                parentPath = String.valueOf(new File(items.get(0).path).getParentFile());
                String volume = getVolumeName(parentPath);
                boolean isSDCard = volume.equalsIgnoreCase(sdCardName);
                if (isSDCard) {
                    ContentResolver resolver = getContentResolver();
                    List<UriPermission> permissions = resolver.getPersistedUriPermissions();
                    // SD card batches are hidden through the tree, either now or after the picker;
                    // other batches are hidden one file at a time with hideFile.
                    if (permissions.size() > 0 && hasSdCardPermission(permissions)) {
                        lockVideosWithUri(items, permissions.get(0).getUri());
                    } else {
                        pendingSdDelete = pendingRename = false;
                        pendingLock = true;
                        showSdCardDialog();
                    }
                } else {
                    for (int i = 0; i < items.size(); i++) {
                        File videoToLock = new File(items.get(i).path);
                        boolean isLocked = hideFile(videoToLock);
                        if (isLocked) {
                            // Each locked file is queued for removal from the list, and the queue
                            // is cleared at the start of every call.
                            pendingItems.add(items.get(i));
                            mediaScanner.scanFile(items.get(i).path, this);
                            VideoItem item = new VideoItem();
                            // durationText is parsed as a long, so a value that is not a whole
                            // number throws.
                            item.duration = Long.parseLong(items.get(i).durationText);
                            item.path = lockedPath;
                            item.name = new File(lockedPath).getName();
                            // The private list is read back from AppPreferences, extended and
                            // saved again for each locked file.
                            privateItems.clear();
                            privateItems = prefs.getPrivateVideos();
                            privateItems.add(item);
                            prefs.savePrivateVideos(privateItems);
                            progressBar.setVisibility(View.VISIBLE);
                            // Each success schedules removal of the whole pendingItems list one
                            // second later, and every scheduled run reads that same list.
                            refreshListDelayed(pendingItems);
                            ToastUtils.showSnackbar(this, recyclerView, "Videos is Locked, watch in at private folder");
                        }
                    }
                }
            }
        }
        
        
        /**
         * Hiding renames the file within its folder with a dot prepended, so "clip.mp4" becomes
         * ".clip.mp4". lockedPath keeps the new path for the caller, and the method returns
         * File.renameTo's result.
         */
        public boolean hideFile(File video) {
            File toVisible = null;
            if (video.exists()) {
                String parent = video.getParent();
                String name = video.getName();
                // a leading dot hides the file
                toVisible = new File(parent, "." + name);
                lockedPath = toVisible.getPath();
            }
            return video.renameTo(toVisible);
        }
        
        public final void lockVideosWithUri(ArrayList<VideoItem> items, Uri tree) {
            for (int i = 0; i < items.size(); i++) {
                // Each item gets a fresh walk from the tree root, as in deleteVideoWithUri, and is
                // then renamed to its dotted name within the same folder.
                DocumentFile documentFile = DocumentFile.fromTreeUri(this, tree);
                File oldFile = new File(items.get(i).path);
                // The long duration is converted to an int through its decimal string.
                int duration = Integer.parseInt(String.valueOf(items.get(i).duration));
                String path = oldFile.getPath();
                String[] parts = path.split("\\/");
                for (int j = 3; j <
                        parts.length; ++j) {
                    if (documentFile != null)
                        documentFile = documentFile.findFile(parts[j]);
                }
                if (documentFile != null) {
                    pendingItems.addAll(items);
                    File toHide = new File(items.get(i).path);
                    String clickItemPath = items.get(i).path;
                    File hide = new File(toHide.getParent(), "." + toHide.getName());
                    lockedPath = hide.getPath();
                    // Only the last segment is passed, because DocumentFile.renameTo takes a
                    // display name rather than a path.
                    String lockedVideoName = lockedPath.substring(lockedPath.lastIndexOf("/") + 1);
                    boolean isLocked = documentFile.renameTo(lockedVideoName);
                    if (isLocked) {
                        mediaScanner.scanFile(clickItemPath, this);
                        VideoItem videoItem = new VideoItem();
                        videoItem.duration = duration;
                        videoItem.path = lockedPath;
                        videoItem.name = new File(lockedPath).getName();
                        privateItems.clear();
                        privateItems = prefs.getPrivateVideos();
                        privateItems.add(videoItem);
                        prefs.savePrivateVideos(privateItems);
                        // After each successful lock the folder is rescanned and the whole list is
                        // rebuilt.
                        scanVideos();
                        loadVideos();
                        setupRecyclerView();
                        adapter.notifyDataSetChanged();
                        ToastUtils.showSnackbar(this, selectedLabel, "Video is locked");
                    }
                }
            }
        }
        
        public void updateSelectionLabel(int count) {
            // Zero uses a string resource. Other counts go through MessageFormat, which groups
            // digits by locale, so 3 gives "3  items selected".
            if (count == 0) {
                selectedLabel.setText(R.string.zero_item);
            } else {
                selectedLabel.setText(MessageFormat.format("{0}  items selected", count));
            }
        }
        
        public void refreshAfterRename() {
            // The reload runs one second later through a Handler on the calling thread's looper,
            // and then hides the progress bar that the rename showed.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanVideos();
                    loadVideos();
                    setupRecyclerView();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showSnackbar(HDMXPlayerVideoList.this, recyclerView, "Video is Renamed");
                }
            }, 1000);
            
        }
        
        /**
         * Only the first persisted grant is checked, so the list must not be empty; each caller
         * tests its size before calling.
         */
        public boolean hasSdCardPermission(List<UriPermission> permissions) {
            String tree = permissions.get(0).getUri().toString();
            return tree.equals(prefs.getSdCardUri());
            
        }
        
        /**
         * The parameter shadows the videoItems field; the given items are removed from the adapter
         * after one second.
         */
        public void refreshListDelayed(ArrayList<VideoItem> videoItems) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.removeItems(videoItems);
                    progressBar.setVisibility(View.GONE);
                }
            }, 1000);
        }

        /**
         * Opens the action menu, anchored at the action bar's more icon.
         */
        public static void onActionClick(HDMXPlayerVideoList videoList) {
            videoList.showPopupMenu(videoList.actionMoreButton);
        }

        /**
         * Opens the list menu, anchored at the toolbar's more icon.
         */
        public static void showVideoMenu(HDMXPlayerVideoList videoList) {
            videoList.showPopupMenu(videoList.moreButton);
        }

        /**
         * The lock dialog's OK: locks the row that the options sheet reported with "hide", or the
         * current selection.
         */
        public static void selectVideo(HDMXPlayerVideoList videoList, int which) {
            // lockPosition matters only when hideMode is set; otherwise lockItemAt locks
            // selectedItems.
            videoList.lockItemAt(videoList.lockPosition);
        }

        public void refreshVideoList() {
            // Redraws the rows without rebuilding the adapter or the layout manager.
            adapter.notifyDataSetChanged();
        }

        public static void sortVideos(HDMXPlayerVideoList videoList, int sortOrder) {
            // Sorts the shown rows in place by the given order code and redraws them.
            videoList.sortVideos(videoList.videoItems, sortOrder);
            videoList.refreshVideoList();
        }

        /**
         * The action bar's delete, close and hide icons and the promo image act by the tapped
         * view's id.
         */
        public static void onVideoClick(HDMXPlayerVideoList videoList, View view) {
            int id = view.getId();
            if (id == R.id.img_tbVideoList_actionDelete) {
                videoList.showDeleteDialog();
            } else if (id == R.id.img_toolBarVideoList_actionClose) {
                videoList.exitActionMode();
            } else if (id == R.id.img_tbVideoList_hideMultiple) {
                videoList.showLockDialog();
            } else if (id == R.id.img_ad && videoList.adData != null && !videoList.adData.isEmpty()) {
                models.VideoItem promo = (models.VideoItem) videoList.adData.get(0);
                videoList.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promo.link)));
            }
        }
}

/*
 * Robolectric tests of the folder video list. They cover which files it lists, grid and list
 * layouts, tapping rows into the player, the per-row options sheet, multi-select action mode, and
 * the sort and field menus. They also cover renaming, hiding and deleting on a removable volume
 * through a document tree, and colour and ad handling on resume. setUp gives each test three
 * videos in "Movies" of 3000, 1000 and 2000 bytes plus one in "Other", so a folder() intent lists
 * three rows. The helpers drive the UI the way a user would: each row lookup idles the main looper
 * first, and dialogs are found as the latest one shown. Popup menu items are picked by title, and
 * pick() answers the document tree request.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerPlayer;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import adapters.VideoAdapter;
import app.listeners.VideoListSortClickListener;
import database.VideoItem;
import helpers.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * Prefix of every document id the Docs provider hands out; the rest of the id is a path
     * relative to Docs.root.
     */
    private static final String SD_TREE = "1234-ABCD:";
    /**
     * a, b and c are the three Movies files, of 3000, 1000 and 2000 bytes.
     */
    private File a, b, c;
    private HDMXPlayerVideoList activity;
    private ActivityController<HDMXPlayerVideoList> controller;

    @Before
    public void setUp() throws Exception {
        TestMedia.install();
        a = TestMedia.addVideo("Movies", "a.mp4", 3000);
        b = TestMedia.addVideo("Movies", "b.mp4", 1000);
        c = TestMedia.addVideo("Movies", "c.mp4", 2000);
        TestMedia.addVideo("Other", "d.mp4", 500);
    }

    /**
     * Intent for the "Movies" folder opened from the main page, with an empty ad list.
     */
    private static Intent folder() {
        return new Intent(RuntimeEnvironment.getApplication(), HDMXPlayerVideoList.class).putExtra("FROM", "main_page")
                .putExtra("mName", "Movies").putParcelableArrayListExtra("ad_data", new ArrayList<>());
    }

    private HDMXPlayerVideoList start(Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is kept for
        // later pause and resume calls.
        controller = Robolectric.buildActivity(HDMXPlayerVideoList.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later() {
        // Moves the clock on one second and runs what falls due, which idle() alone leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private VideoAdapter.VideoHolder row(int i) {
        // Idling first lets pending adapter updates lay out so the holder exists; the lookup
        // returns null for a position that is not laid out.
        idle();
        return (VideoAdapter.VideoHolder) activity.recyclerView.findViewHolderForAdapterPosition(i);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Counts from the adapter rather than the child views, and row() idles at each step.
        for (int i = 0; i < activity.recyclerView.getAdapter().getItemCount(); i++) {
            titles.add(row(i).title.getText().toString());
        }
        return titles;
    }

    private void check(int i) {
        row(i).checkBox.performClick();
    }

    private String label() {
        return activity.selectedLabel.getText().toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void option(int position, String option) {
        row(position).itemView.findViewById(R.id.img_row_more_videoList).performClick();
        idle();
        // Maps the label to its index in R.array.video_options, so the click lands on the sheet
        // row with that text.
        int which = Arrays.asList(activity.getResources().getStringArray(R.array.video_options)).indexOf(option);
        dialog().getListView().performItemClick(null, which, which);
        idle();
    }

    private void rename(int position, String name) {
        option(position, "Rename");
        find(dialog().getWindow().getDecorView(), EditText.class).setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void menu(View button, String title) {
        button.performClick();
        idle();
        // The menu opens in a popup window; its ListView is found under the content view, and
        // every item with a matching title is clicked.
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuItem) list.getItemAtPosition(i)).getTitle().toString().equals(title)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private static MaterialDialog choose(int... rows) {
        MaterialDialog md = (MaterialDialog) ShadowDialog.getLatestDialog();
        idle();
        for (int i : rows) {
            // Clicks the given list rows in order, idling after each, and returns the dialog so
            // callers can press its buttons.
            md.getRecyclerView().findViewHolderForAdapterPosition(i).itemView.performClick();
            idle();
        }
        return md;
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String played() {
        Intent intent = nextStarted();
        assertEquals(HDMXPlayerPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("videoList", intent.getStringExtra("FROM"));
        List<VideoItem> list = (List<VideoItem>) intent.getSerializableExtra("video_list");
        // Resolves the started player's position into its list and returns that file's name, so a
        // wrong position shows up as the wrong name.
        return new File(list.get(intent.getIntExtra("video_position", -1)).path).getName();
    }

    private int shared() {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
        List<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Shared files must carry the authority formed from the package name plus ".provider".
        assertEquals(activity.getPackageName() + ".provider", uris.get(0).getAuthority());
        return uris.size();
    }

    private String size(long bytes) {
        return Formatter.formatFileSize(activity, bytes);
    }

    private static String prefString(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    @Test
    public void showsFolderVideosOnDiskAsSavedModeTogglesAndBackCloses() {
        // View mode 1 starts the list as a grid. Deleting c on disk leaves its media row in place,
        // yet only the two files that exist are listed.
        new AppPreferences(RuntimeEnvironment.getApplication()).setViewMode(1);
        assertTrue(c.delete());
        start(folder());
        assertTrue(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), titles());
        // Rows use view type 4 in the grid and 1 in the list.
        assertEquals(4, activity.recyclerView.getAdapter().getItemViewType(0));

        // The toolbar icon switches to the list and saves layout mode 0.
        activity.toolbarIcon.performClick();
        assertFalse(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, activity.recyclerView.getAdapter().getItemViewType(0));
        assertEquals(0, activity.prefs.getLayoutMode());
        // Entering and leaving selection, and then pausing and resuming, must not bring the grid
        // back.
        menu(activity.moreButton, "Select");
        assertFalse(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        activity.closeButton.performClick();
        controller.pause().resume();
        assertFalse(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // With the first item's viewType forced to 2, the toggle still returns to the grid with
        // both rows and saves layout mode 1.
        activity.videoItems.get(0).viewType = 2;
        activity.toolbarIcon.performClick();
        assertTrue(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, titles().size());
        assertEquals(1, activity.prefs.getLayoutMode());

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listIsEmptyWithoutExtrasOrFromAnotherScreen() {
        // No extras, or FROM set to "videoList", gives an empty list; the Movies folder gives
        // three rows, leaving out the "Other" file.
        assertEquals(0, start(new Intent()).recyclerView.getAdapter().getItemCount());
        assertEquals(0, start(folder().putExtra("FROM", "videoList")).recyclerView.getAdapter().getItemCount());
        assertEquals(3, start(folder()).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tapOnRowOpensPlayerWithTheList() {
        start(folder());
        // Row 1 in the default order is b.
        row(1).itemView.performClick();
        assertEquals("b.mp4", played());
    }

    @Test
    public void aTapAfterSortingOpensTheTappedVideo() {
        start(folder());
        menu(activity.moreButton, "Sort by");
        // Sort option 1 orders c, b, a (as asserted in the fields test), so tapping row 0 must
        // open c.
        choose(1);
        row(0).itemView.performClick();
        assertEquals("c.mp4", played());
    }

    @Test
    public void optionsSheetShowsPropertiesRenamesAndShares() {
        start(folder());
        option(0, "Properties");
        // Name, absolute path, last-modified date in the default date format, and size formatted
        // the way the platform does it.
        assertEquals("a.mp4", text(R.id.tv_propDialog_valueName));
        assertEquals(a.getAbsolutePath(), text(R.id.tv_propDialog_valueLocation));
        assertEquals(DateFormat.getDateInstance().format(new Date(a.lastModified())), text(R.id.tv_propDialog_valueDate));
        assertEquals(size(3000), text(R.id.tv_propDialog_valueSize));
        press(DialogInterface.BUTTON_POSITIVE);

        option(1, "Rename");
        // The rename field is pre-filled with the name minus its extension.
        assertEquals("b", find(dialog().getWindow().getDecorView(), EditText.class).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // A blank name leaves the file as it is; "clip" keeps the ".mp4" extension.
        rename(1, "  ");
        assertTrue(b.exists());
        rename(1, "clip");
        assertFalse(b.exists());
        assertTrue(new File(b.getParent(), "clip.mp4").exists());

        option(0, "Share");
        assertEquals(1, shared());
    }

    @Test
    public void optionsSheetDeletesAndLocks() {
        start(folder());
        // Deleting finishes the activity and starts it again; the restarted list shows the two
        // remaining files.
        option(2, "Delete");
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(c.exists());
        assertTrue(activity.isFinishing());
        start(nextStarted());
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), titles());

        option(0, "Lock");
        // Cancelling the lock prompt closes it and leaves the file in place.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertTrue(a.exists());
        menu(activity.moreButton, "Select");
        // With c gone, row 1 is b; hiding it removes b under its own name, while a stays.
        check(1);
        activity.hideButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.exists());
        assertFalse(b.exists());
        // Lets the delayed work from the hide run before the next prompt.
        later();
        option(0, "Lock");
        press(DialogInterface.BUTTON_POSITIVE);
        // Locking renames the file with a leading dot in the same folder; it is entry 1 of the
        // private list, after the b hidden above.
        File hidden = new File(a.getParent(), ".a.mp4");
        assertFalse(a.exists());
        assertTrue(hidden.exists());
        assertEquals(hidden.getPath(), activity.prefs.getPrivateVideos().get(1).path);
        later();
        // After the delayed refresh, no visible video is left.
        assertEquals(Arrays.asList(), titles());
    }

    @Test
    public void actionModeChecksCountsSelectsAllShowsPropertiesSharesAndCloses() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(a, "rw")) {
            // 3L << 30 is 3221225472 bytes (3 GiB), above Integer.MAX_VALUE, so the expected sums
            // below are computed in long.
            big.setLength(3L << 30);
        }
        start(folder());
        // A long click enters action mode, swapping the toolbars and showing a checkbox on every
        // row.
        assertTrue(row(0).itemView.performLongClick());
        assertEquals(View.VISIBLE, activity.actionModeLayout.getVisibility());
        assertEquals(View.GONE, activity.defaultToolbarLayout.getVisibility());
        assertEquals(View.VISIBLE, row(1).checkBox.getVisibility());
        check(0);
        check(2);
        // Counts reached by checking rows use this exact label, with two spaces.
        assertEquals("2  items selected", label());
        menu(activity.actionMoreButton, "Properties");
        assertEquals("2", text(R.id.tv_propDialMultiValueContain));
        // 3221225472 + 2000 = 3221227472 bytes across a and c.
        assertEquals(size((3L << 30) + 2000), text(R.id.tv_propDialMultiValueSize));
        press(DialogInterface.BUTTON_POSITIVE);
        // Unchecking c leaves one item, so Properties shows the single-file dialog instead.
        check(2);
        assertEquals("1  items selected", label());
        menu(activity.actionMoreButton, "Properties");
        assertEquals("a.mp4", text(R.id.tv_propDialog_valueName));
        assertEquals(size(3L << 30), text(R.id.tv_propDialog_valueSize));
        press(DialogInterface.BUTTON_POSITIVE);
        menu(activity.actionMoreButton, "Share");
        assertEquals(1, shared());

        // Select all shows its own label, "3 Item selected"; a second Select all clears every
        // checkbox.
        menu(activity.actionMoreButton, "Select all");
        assertEquals("3 Item selected", label());
        assertTrue(row(1).checkBox.isChecked());
        menu(activity.actionMoreButton, "Share");
        assertEquals(3, shared());
        menu(activity.actionMoreButton, "Select all");
        assertFalse(row(1).checkBox.isChecked());
        check(1);
        assertEquals("1  items selected", label());

        // Closing restores the default toolbar and hides the checkboxes.
        activity.closeButton.performClick();
        assertEquals(View.GONE, activity.actionModeLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.defaultToolbarLayout.getVisibility());
        assertEquals(View.GONE, row(1).checkBox.getVisibility());
    }

    @Test
    public void actionModeDeletesAndHidesSelected() {
        start(folder());
        menu(activity.moreButton, "Select");
        check(0);
        activity.deleteButton.performClick();
        // After the delete, action mode ends and the list shows b and c.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertEquals(View.GONE, activity.actionModeLayout.getVisibility());
        assertEquals(Arrays.asList("b.mp4", "c.mp4"), titles());

        menu(activity.moreButton, "Select");
        // Row 1 is now c; hiding it moves it to ".c.mp4", entry 0 of the private list.
        check(1);
        activity.hideButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        File hidden = new File(c.getParent(), ".c.mp4");
        assertTrue(hidden.exists());
        assertEquals(hidden.getPath(), activity.prefs.getPrivateVideos().get(0).path);
        later();
        assertEquals(Arrays.asList("b.mp4"), titles());
    }

    @Test
    public void toolbarMenuSavesFieldsAndSortsTheList() {
        start(folder());
        // The default fields are the formatted 61000 ms from the media row and the size, joined by
        // two spaces.
        String fields = HDMXPlayerPlayer.formatTime(61000) + "  " + size(3000);
        assertEquals(fields, row(0).fields.getText().toString());
        menu(activity.moreButton, "Fields");
        // With item 2 also checked, confirming saves "0:1:2:", then finishes the list and starts
        // it again.
        choose(2).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("0:1:2:", prefString("Fields"));
        assertTrue(activity.isFinishing());
        start(nextStarted());
        // The restarted list adds the resolution as a third field.
        assertEquals(fields + "  1920x1080", row(0).fields.getText().toString());

        menu(activity.moreButton, "Sort by");
        // Sort option 1 is saved as "1" and gives c, b, a.
        choose(1);
        assertEquals("1", prefString("sort"));
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), titles());
        menu(activity.moreButton, "Sort by");
        // Option 5 matches ascending size: b at 1000, c at 2000 and a at 3000 bytes.
        choose(5);
        assertEquals(Arrays.asList("b.mp4", "c.mp4", "a.mp4"), titles());
        // The sort listener applied to the toolbar icon brings the order back to a, b, c.
        new VideoListSortClickListener(activity).onClick(activity.toolbarIcon);
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mp4"), titles());
    }

    @Test
    public void onRemovableVolumeRenameHideAndDeleteAskForTheTreeAndFinishThroughIt() {
        // Marks the external files dir as removable so file operations take the SD card route.
        ShadowEnvironment.setExternalStorageRemovable(RuntimeEnvironment.getApplication().getExternalFilesDir(null), true);
        String[] parts = Environment.getExternalStorageDirectory().getPath().split("/");
        // Docs.root is the first two segments of the external storage path, so every test file
        // sits under it.
        Docs.root = new File("/" + parts[1] + "/" + parts[2]);
        ProviderInfo info = new ProviderInfo();
        info.authority = Docs.AUTHORITY;
        // Registers Docs under the external storage documents authority so that tree and document
        // URIs resolve to it.
        Robolectric.buildContentProvider(Docs.class).create(info);
        start(folder());

        activity.deleteFromSdCard(c.getPath());
        // Cancelling the hint leaves c in place; the rename of b then asks for a tree.
        dialog().findViewById(R.id.tv_sdcard_hint_cancel).performClick();
        rename(1, "clip");
        assertTrue(b.exists());
        // After a "primary:" tree the activity asks again, and only the SD tree completes the
        // rename; c, whose delete was cancelled, stays.
        pick("primary:");
        pick(SD_TREE);
        assertTrue(c.exists());
        assertFalse(b.exists());
        assertTrue(new File(b.getParent(), "clip.mp4").exists());
        later();

        activity.deleteFromSdCard(c.getPath());
        // Backing out of the hint dialog drops that delete too; the lock then asks for the tree
        // and hides a through it.
        dialog().onBackPressed();
        option(0, "Lock");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.exists());
        pick(SD_TREE);
        assertTrue(c.exists());
        assertFalse(a.exists());
        assertEquals(new File(a.getParent(), ".a.mp4").getPath(), activity.prefs.getPrivateVideos().get(0).path);

        // The tests may run as root, for whom File.delete never fails, so the delete enters at its SD card fallback.
        File clip = new File(b.getParent(), "clip.mp4");
        activity.deleteFromSdCard(clip.getPath());
        // Two deletes are requested before a single tree pick; after it, both files are gone and
        // the list no longer shows c.
        activity.deleteFromSdCard(c.getPath());
        assertTrue(c.exists());
        pick(SD_TREE);
        assertFalse(clip.exists());
        assertFalse(c.exists());
        assertFalse(titles().contains("c.mp4"));
        assertEquals("1 video is Deleted", ShadowToast.getTextOfLatestToast());
    }

    private void pick(String treeId) {
        // The hint button is clicked only while that dialog is showing; otherwise the tree request
        // has already been started.
        View yes = dialog().findViewById(R.id.tv_sdcard_hint_yes);
        if (dialog().isShowing() && yes != null) {
            yes.performClick();
        }
        // Request code 99 and ACTION_OPEN_DOCUMENT_TREE identify the tree request the activity is
        // waiting on.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99, request.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri(Docs.AUTHORITY, treeId);
        // Returns the chosen tree as the result data, in the form the system picker delivers it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(tree));
        idle();
        // Dropping the grant makes the next action ask for the tree again.
        for (UriPermission permission : new ArrayList<>(activity.getContentResolver().getPersistedUriPermissions())) {
            activity.getContentResolver().releasePersistableUriPermission(permission.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @Test
    public void resumeTakesTheSavedColourAndTheAdListenerClearsTheAd() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // 0xFF336699 is 51, 102, 153; the status bar colour 46, 92, 138 matches each channel times
        // 0.9, rounded.
        prefs.edit().putInt("color", 0xFF336699).commit();
        ActivityController<HDMXPlayerVideoList> controller = Robolectric.buildActivity(HDMXPlayerVideoList.class, folder()).setup();
        activity = controller.get();
        assertEquals(0xFF336699, ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertEquals(Color.rgb(46, 92, 138), activity.getWindow().getStatusBarColor());
        // Here the navigation bar is left uncoloured, and no ad exists yet.
        assertNotEquals(Color.rgb(46, 92, 138), activity.getWindow().getNavigationBarColor());
        assertNull(activity.interstitialAd);

        // With "checked" true, the next resume also colours the navigation bar: 0, 200, 80 times
        // 0.9 gives 0, 180, 72. An ad exists right after that resume and is gone once the looper
        // runs.
        prefs.edit().putInt("color", 0xFF00C850).putBoolean("checked", true).commit();
        controller.pause().resume();
        assertNotNull(activity.interstitialAd);
        idle();
        assertNull(activity.interstitialAd);
        assertEquals(0xFF00C850, ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertEquals(Color.rgb(0, 180, 72), activity.getWindow().getStatusBarColor());
        assertEquals(Color.rgb(0, 180, 72), activity.getWindow().getNavigationBarColor());
    }

    /** The external storage documents of the removable volume, whose root is the test's temp dir. */
    public static class Docs extends TestMedia {
        static final String AUTHORITY = "com.android.externalstorage.documents";
        /**
         * Set by the test before the provider is built; every document path is relative to it.
         */
        static File root;

        private static File file(Uri uri) {
            // Strips SD_TREE from the document id and resolves the rest under root, so
            // "1234-ABCD:x/y.mp4" maps to root/x/y.mp4.
            return new File(root, DocumentsContract.getDocumentId(uri).substring(SD_TREE.length()));
        }

        private static String id(File file) {
            // Inverse of file(): drops root's path and the separator after it, then adds the
            // SD_TREE prefix.
            return SD_TREE + file.getPath().substring(root.getPath().length() + 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows carry only the document id and the display name, under the projection the
            // caller asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            File file = file(uri);
            // A URI ending in "children" lists the directory's entries; any other URI yields one
            // row for the document itself.
            for (File f : "children".equals(uri.getLastPathSegment()) ? file.listFiles() : new File[]{file}) {
                cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id(f)).add(Document.COLUMN_DISPLAY_NAME, f.getName());
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri uri = extras.getParcelable("uri");
            // The delete method is served by deleting the file; any other method is treated as a
            // rename to the display name in extras.
            if (method.equals("android:deleteDocument")) {
                file(uri).delete();
                return null;
            }
            File renamed = new File(file(uri).getParent(), extras.getString(Document.COLUMN_DISPLAY_NAME));
            file(uri).renameTo(renamed);
            Bundle out = new Bundle();
            // The new document URI stays within the caller's tree and carries the id of the
            // renamed file.
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, id(renamed)));
            return out;
        }
    }
}

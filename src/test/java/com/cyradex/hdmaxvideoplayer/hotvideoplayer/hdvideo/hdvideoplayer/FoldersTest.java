/*
 * Robolectric tests of the folders fragment inside LauncherActivity, driven through its views: the
 * folder list and empty view, list and grid modes in both orientations, opening a folder, the
 * menu's Sort by, View as, Theme and Refresh entries, pull-to-refresh, the promo icon and the
 * interstitial field. Every test starts from cleared statics and three installed videos, and
 * launch may run again mid-test to build a fresh launcher that sees only what was saved or kept in
 * statics.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import colorpicker.ColorPickerDialog;
import helpers.AppPreferences;
import models.VideoItem;
import utils.NetworkChecker;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    private LauncherActivity launcher;
    private HDMXPlayerMainActivity folders;
    /**
     * Captured in the fragment's resume callback, because the fragment's own field can change
     * after resume; the interstitial test compares the two.
     */
    private InterstitialAd resumedAd;

    @Before
    public void setUp() throws Exception {
        // Grants both storage permissions before any activity is built, so every launch starts
        // with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The statics outlive a single test, so they are cleared before each test as well as after
        // it.
        resetStatics();
        TestMedia.install();
        // Two videos share Movies, so two rows are expected; camera comes before Movies, which a
        // case-sensitive comparison would reverse ('M' is 77, 'c' is 99).
        TestMedia.addVideo("Movies", "a.mp4", 10);
        TestMedia.addVideo("camera", "b.mp4", 10);
        TestMedia.addVideo("Movies", "c.mp4", 10);
    }

    @After
    public void resetStatics() {
        LauncherActivity.shuffledVideos = null;
        NetworkChecker.videosCache = new ArrayList<>();
    }

    @Test
    public void listsVideoFoldersOrTheEmptyView() {
        launch();
        assertEquals(asList("camera", "Movies"), rows());
        assertEquals(View.GONE, folders.emptyView.getVisibility());

        // Empties the fake media rows and relaunches; the empty view must stay visible even after
        // a switch to grid.
        TestMedia.rows.clear();
        launch();
        assertEquals(0, folders.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, folders.emptyView.getVisibility());
        folders.viewToggleIcon.performClick();
        assertEquals(View.VISIBLE, folders.emptyView.getVisibility());
    }

    @Test
    public void viewIconSwitchesListAndGridAndSavesMode() {
        launch();
        assertFalse(isGrid());
        folders.viewToggleIcon.performClick();
        idle();
        // Portrait grid mode uses three columns, and each cell's root LinearLayout is vertical,
        // checked on the first cell.
        assertEquals(3, ((GridLayoutManager) folders.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) folders.recyclerView.getChildAt(0)).getOrientation());
        assertEquals(1, new AppPreferences(launcher).getLayoutMode());
        // A separately built video list reads the same saved layout mode, so the choice is shared
        // between screens and not kept per screen.
        assertTrue(Robolectric.buildActivity(HDMXPlayerVideoList.class).setup().get().recyclerView.getLayoutManager() instanceof GridLayoutManager);

        launch();
        assertTrue(isGrid());
        folders.viewToggleIcon.performClick();
        idle();
        assertFalse(isGrid());
        assertEquals(0, new AppPreferences(launcher).getLayoutMode());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeListsOnTwoColumnsAndGridsOnSix() {
        launch();
        // In landscape even list mode uses a GridLayoutManager, with two columns, so isGrid cannot
        // tell the modes apart here and the span counts are checked instead.
        assertEquals(2, ((GridLayoutManager) folders.recyclerView.getLayoutManager()).getSpanCount());
        folders.viewToggleIcon.performClick();
        assertEquals(6, ((GridLayoutManager) folders.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(1, new AppPreferences(launcher).getLayoutMode());
    }

    @Test
    public void tapOpensFolderButGridLayoutOpensNothing() {
        // Set before launch so a promo list is already there when the fragment is built; it must
        // reach the video list in the "ad_data" extra.
        LauncherActivity.shuffledVideos = new ArrayList<>(asList(new VideoItem("Promo", "icon.png", "https://example.com/app")));
        launch();
        folders.viewToggleIcon.performClick();
        idle();
        assertEquals(2, folders.recyclerView.getChildCount());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Child 1 is Movies, the second row in the default camera-then-Movies order.
        folders.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HDMXPlayerVideoList.class.getName(), intent.getComponent().getClassName());
        assertEquals("main_page", intent.getStringExtra("FROM"));
        assertEquals("Movies", intent.getStringExtra("mName"));
        assertEquals("Promo", intent.<VideoItem>getParcelableArrayListExtra("ad_data").get(0).title);
        assertEquals("Movies", folders.folderName);
    }

    @Test
    public void sortByReordersFoldersAndCancelKeepsOrder() {
        launch();
        AlertDialog sort = menu("Sort by");
        // Option 1 turns the default order into Movies, camera, and picking it closes the dialog
        // without any confirm button.
        pick(sort, 1);
        assertFalse(sort.isShowing());
        assertEquals(asList("Movies", "camera"), rows());

        sort = menu("Sort by");
        assertEquals(1, sort.getListView().getCheckedItemPosition());
        sort.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(sort.isShowing());
        assertEquals(asList("Movies", "camera"), rows());
        // A fresh launcher keeps the order, so the choice was saved and not only applied to the
        // live list.
        launch();
        assertEquals(asList("Movies", "camera"), rows());
    }

    @Test
    public void viewAsTogglesOnlyWhenTheOtherModeIsPicked() {
        launch();
        AlertDialog viewAs = menu("View as");
        assertEquals(0, viewAs.getListView().getCheckedItemPosition());
        pick(viewAs, 1);
        assertFalse(viewAs.isShowing());
        assertTrue(isGrid());

        viewAs = menu("View as");
        assertEquals(1, viewAs.getListView().getCheckedItemPosition());
        // Picking the mode already in use keeps it; a blind toggle would switch back to list here.
        pick(viewAs, 1);
        assertFalse(viewAs.isShowing());
        assertTrue(isGrid());
        pick(menu("View as"), 0);
        assertFalse(isGrid());
    }

    @Test
    public void themeColourTintsLauncherAtOnceAndOkRescans() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("checked", true).apply();
        launch();
        AlertDialog theme = menu("Theme");
        View button = theme.findViewById(R.id.imageView_primarycolor);
        button.performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3).performClick();
        idle();
        assertFalse(picker.isShowing());
        // Unlike the drawer's Theme entry in LauncherTest, which finishes and restarts the
        // launcher after a pick, this menu path is expected to recolour the running window.
        assertEquals(0xFF3F51B5, ((ColorDrawable) launcher.toolbar.getBackground()).getColor());
        // As LauncherTest computes, each channel of 0xFF3F51B5 is scaled by 0.9 and rounded: 63
        // gives 57 (0x39), 81 gives 73 (0x49), 181 gives 163 (0xA3).
        assertEquals(0xFF3949A3, launcher.getWindow().getStatusBarColor());
        assertEquals(0xFF3949A3, launcher.getWindow().getNavigationBarColor());
        assertEquals(0xFF3F51B5, ((ColorDrawable) button.getBackground()).getColor());
        CheckBox navigation = theme.findViewById(R.id.checkBox_navtheme);
        assertTrue(navigation.isChecked());
        navigation.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("checked", true));

        // Added while the dialog is open, so only the rescan on OK can make the Series row appear.
        TestMedia.addVideo("Series", "d.mp4", 10);
        theme.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(theme.isShowing());
        assertEquals(asList("camera", "Movies", "Series"), rows());
    }

    @Test
    public void refreshRescansOnOkAfterClearingAndOnCancel() throws Exception {
        launch();
        TestMedia.addVideo("Series", "d.mp4", 10);
        AlertDialog refresh = menu("Refresh");
        // Cancel also rescans: the Series video added after launch must show up.
        refresh.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(refresh.isShowing());
        assertEquals(asList("camera", "Movies", "Series"), rows());

        // Index 3 is d.mp4, the fourth row after the three added in setUp.
        TestMedia.rows.remove(3);
        folders.selectedItems.add("Series");
        refresh = menu("Refresh");
        refresh.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(refresh.isShowing());
        assertTrue(folders.selectedItems.isEmpty());
        assertEquals(asList("camera", "Movies"), rows());
    }

    @Test
    public void pullToRefreshRescans() throws Exception {
        launch();
        TestMedia.addVideo("Series", "d.mp4", 10);
        ViewGroup layout = folders.swipeRefreshLayout;
        long t = SystemClock.uptimeMillis();
        // Sends 21 events at x 100: a down at y 0, moves every 20 px with event time t + y ms, and
        // an up at y 400.
        for (int y = 0; y <= 400; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN : y == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertTrue(folders.swipeRefreshLayout.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation is ended by hand; its end calls onRefresh.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is whichever of the first two children is not the recycler view.
        animationEnd.invoke(layout.getChildAt(layout.getChildAt(0) == folders.recyclerView ? 1 : 0));
        assertEquals(asList("camera", "Movies", "Series"), rows());
        assertFalse(folders.swipeRefreshLayout.isRefreshing());
    }

    /**
     * NATIVE graphics mode lays text out with real fonts, which the one-line checks on the dialog
     * buttons depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void promoIconShowsPromoOnlineAndToastOffline() {
        launch();
        assertEquals(View.GONE, folders.promoIcon.getVisibility());
        // Calls the launcher's Listener callback directly instead of loading; the icon url is a
        // local address.
        launcher.onVideosLoaded(new ArrayList<>(asList(new VideoItem("Promo", "http://127.0.0.1:9/icon.png", "https://example.com/app"))), false);
        idle();
        assertEquals(View.VISIBLE, folders.promoIcon.getVisibility());

        folders.promoIcon.performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        idle();
        for (int button : new int[]{R.id.dialog_dismiss, R.id.dialog_download}) {
            assertEquals(1, ((TextView) promo.findViewById(button)).getLineCount());
        }
        assertEquals("Promo", ((TextView) promo.findViewById(R.id.dialog_ad_title)).getText().toString());
        assertNotNull(((ImageView) promo.findViewById(R.id.dialog_ad_icon)).getDrawable());
        promo.findViewById(R.id.dialog_download).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/app", intent.getDataString());
        assertFalse(promo.isShowing());

        folders.promoIcon.performClick();
        promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.dialog_dismiss).performClick();
        assertFalse(promo.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // A null active network makes the device offline; the click must then toast and leave the
        // shown-dialog count unchanged.
        shadowOf(launcher.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int shown = ShadowDialog.getShownDialogs().size();
        folders.promoIcon.performClick();
        assertEquals("Check Your Internet Conncetion!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialLoadedOnResumeIsClearedWithoutFill() {
        launch();
        // An ad object exists when the fragment resumes, yet the field is null once launch has
        // drained the looper.
        assertNotNull(resumedAd);
        assertNull(folders.interstitialAd);
    }

    private void launch() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).create();
        launcher = controller.get();
        // Registered between create and start so the hook sees the folders fragment's first
        // resume; false limits it to fragments of this manager, not nested ones.
        launcher.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof HDMXPlayerMainActivity) resumedAd = ((HDMXPlayerMainActivity) f).interstitialAd;
            }
        }, false);
        controller.start().postCreate(null).resume().visible();
        idle();
        // launcher and folders are reassigned on every call, so after a relaunch any older
        // reference points to the previous activity.
        folders = (HDMXPlayerMainActivity) launcher.getSupportFragmentManager().findFragmentById(R.id.mainframe);
    }

    private AlertDialog menu(String entry) {
        folders.menuIcon.performClick();
        idle();
        // The menu's popup is the last window added to the window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(launcher.getWindowManager())).getViews();
        ListView list = listIn(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) {
                // getChildAt(i) stands for position i only while the popup list shows its rows
                // from the first one, as a short menu does.
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(AlertDialog dialog, int index) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(index), index, index);
        idle();
    }

    private static ListView listIn(View view) {
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (ListView) view;
    }

    /**
     * Reads only the rows the recycler view has laid out, not the adapter count, which is enough
     * while every folder fits on screen.
     */
    private List<String> rows() {
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < folders.recyclerView.getChildCount(); i++) {
            names.add(((TextView) folders.recyclerView.getChildAt(i).findViewById(R.id.tv_folder_name)).getText().toString());
        }
        return names;
    }

    /**
     * Only meaningful in portrait: landscape list mode also uses a GridLayoutManager.
     */
    private boolean isGrid() {
        return folders.recyclerView.getLayoutManager() instanceof GridLayoutManager;
    }

    /**
     * Runs every task queued on the main looper; the tests call it after each action whose work is
     * posted there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

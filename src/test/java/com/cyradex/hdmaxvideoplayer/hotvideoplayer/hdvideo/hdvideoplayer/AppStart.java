/*
 * Builds LauncherActivity through create, start, resume and visible, drains the main looper, then
 * reads the toolbar title, every drawer entry and the folders fragment in the mainframe container.
 * NATIVE graphics mode makes the decor view draw real pixels into an ARGB_8888 bitmap the size of
 * the window, which is then written out as a PNG.
 */
package com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import drawer.DrawerItem;

/**
 * Starts the app: runs LauncherActivity in Robolectric, prints what the screen shows and saves a
 * picture of it as target/launcher.png. Not a test of the suite (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the tasks that setup queued on the main looper, so posted work such as the
        // fragment's setup is done before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar: " + activity.toolbar.getTitle());
        ListView drawer = activity.drawerList;
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer: " + ((DrawerItem) drawer.getItemAtPosition(i)).name);
        }
        HDMXPlayerMainActivity folders = (HDMXPlayerMainActivity) activity.getSupportFragmentManager().findFragmentById(R.id.mainframe);
        System.out.println("Folders screen: " + folders.mediaItems.size() + " folders"
                + (folders.emptyView.getVisibility() == View.VISIBLE ? ", shows \"" + folders.emptyView.getText() + "\"" : ""));

        View decor = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out at this point.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, whose target folder must already exist;
        // PNG ignores the quality value 100.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/launcher.png");
    }
}

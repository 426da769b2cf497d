/*
 * Switches the video list between list style (viewMode 1) and grid style (viewMode 0) on each
 * click. It keeps the existing adapter and replaces only the layout manager. The next style
 * depends on the current viewMode and the screen orientation. Each switch clears or marks
 * selectable state, saves the mode through prefs, swaps the toolbar icon and installs a new layout
 * manager. Afterwards layoutMode is reread from prefs and the adapter rebinds every item.
 */
package app.listeners;

import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

public class VideoListViewToggleListener implements View.OnClickListener {
    public final HDMXPlayerVideoList videoList;

    public VideoListViewToggleListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onClick(View v) {
        GridLayoutManager lm;
        // Every orientation other than portrait takes the landscape branches.
        if (videoList.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Any viewMode other than 1 leads to list style; only an exact 1 leads back to grid.
            if (videoList.viewMode != 1) {
                // Runs before viewMode is changed, so clearSelectable still sees the previous
                // mode.
                videoList.clearSelectable();
                videoList.viewMode = 1;
                // viewMode and prefs use opposite numbers: viewMode 1 is saved as 0, and
                // viewMode 0 as 1.
                videoList.prefs.setViewMode(0);
                videoList.toolbarIcon.setImageResource(R.drawable.ic_view_list);
                videoList.linearLayoutManager = new LinearLayoutManager(videoList);
                videoList.recyclerView.setLayoutManager(videoList.linearLayoutManager);
            } else {
                // markSelectable, like clearSelectable in the other branch, runs while viewMode
                // still holds the old value.
                videoList.markSelectable();
                videoList.viewMode = 0;
                videoList.prefs.setViewMode(1);
                videoList.toolbarIcon.setImageResource(R.drawable.ic_view_grid);
                // Two spans in portrait grid: for example, items of types 1, 1, 2, 1 lay out as a
                // row of two, then a full row, then a single item.
                lm = new GridLayoutManager(videoList, 2);
                lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // position must be a valid index into adapter.items; the list is read
                        // when the lookup runs, not copied. Types 2 and 3 span the whole row.
                        int viewType = videoList.adapter.items.get(position).viewType;
                        if (viewType == 2 || viewType == 3) {
                            return 2;
                        }
                        return 1;
                    }
                });
                lm.setOrientation(RecyclerView.VERTICAL);
                videoList.recyclerView.setLayoutManager(lm);
            }
        } else if (videoList.viewMode != 1) {
            videoList.clearSelectable();
            videoList.viewMode = 1;
            videoList.prefs.setViewMode(0);
            videoList.toolbarIcon.setImageResource(R.drawable.ic_view_list);
            // Landscape list style is a two-column grid with the default span of one, so items of
            // every type, including 2 and 3, take one column here.
            videoList.recyclerView.setLayoutManager(new GridLayoutManager(videoList, 2));
        } else {
            videoList.markSelectable();
            videoList.viewMode = 0;
            videoList.prefs.setViewMode(1);
            videoList.toolbarIcon.setImageResource(R.drawable.ic_view_grid);
            // Four spans in landscape grid: types 2 and 3 take 3, not 4, so a following one-span
            // item can share their row; for example, types 2 then 1 fill one row as 3 + 1.
            lm = new GridLayoutManager(videoList, 4);
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = videoList.adapter.items.get(position).viewType;
                    if (viewType == 2 || viewType == 3) {
                        return 3;
                    }
                    return 1;
                }
            });
            lm.setOrientation(RecyclerView.VERTICAL);
            videoList.recyclerView.setLayoutManager(lm);
        }
        // layoutMode follows the saved mode, so resume and action mode build the same layout.
        videoList.layoutMode = videoList.prefs.getLayoutMode();
        // Runs after layoutMode is reread, so every item is rebound once the new mode is stored;
        // the adapter object itself is kept.
        videoList.adapter.notifyDataSetChanged();
    }
}

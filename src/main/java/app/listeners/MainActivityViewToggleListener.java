/*
 * Switches the main activity's media list between list style (viewMode 1, adapter flag "l") and
 * grid style (viewMode 0, flag "g") on each click. The next style depends on the current viewMode
 * and the screen orientation. Each switch saves the reversed number through viewState, swaps the
 * toolbar icon, and builds a new MediaListAdapter over the same mediaItems and selectedItems. The
 * new adapter and a layout manager are then installed on recyclerView, and the empty view's
 * visibility is updated.
 */
package app.listeners;

import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;
import adapters.MediaListAdapter;

public class MainActivityViewToggleListener implements View.OnClickListener {
    public final HDMXPlayerMainActivity activity;

    public MainActivityViewToggleListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RecyclerView.LayoutManager layoutManager;

        GridLayoutManager lm;
        // Every orientation other than portrait takes the landscape branches.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Any viewMode other than 1, including an unset or unexpected value, switches to list
            // style; only an exact 1 switches back to grid.
            if (activity.viewMode != 1) {
                activity.viewMode = 1;
                // The saved number is the reverse of viewMode: list style stores 0 here and grid
                // style stores 1.
                activity.viewState.setViewMode(0);
                activity.viewToggleIcon.setImageResource(R.drawable.ic_view_list);

                activity.mediaAdapter = new MediaListAdapter(activity.mediaItems, activity.selectedItems, activity.getActivityContext(), "l", activity.folderName);
                activity.linearLayoutManager = new LinearLayoutManager(activity.getActivityContext());
                layoutManager = activity.linearLayoutManager;
            } else {
                activity.viewMode = 0;
                activity.viewState.setViewMode(1);
                activity.viewToggleIcon.setImageResource(R.drawable.ic_view_grid);

                activity.mediaAdapter = new MediaListAdapter( activity.mediaItems, activity.selectedItems, activity.getActivityContext(), "g", activity.folderName);
                // Three spans with every item taking one gives three items per row; for example, 7
                // items fill rows of 3, 3 and 1.
                lm = new GridLayoutManager(activity.getActivityContext(), 3);
                lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
                lm.setOrientation(RecyclerView.VERTICAL);
                layoutManager = lm;
            }
            activity.recyclerView.setLayoutManager(layoutManager);
        } else if (activity.viewMode != 1) {
            activity.viewMode = 1;
            activity.viewState.setViewMode(0);
            activity.viewToggleIcon.setImageResource(R.drawable.ic_view_list);

            activity.mediaAdapter = new MediaListAdapter(activity.mediaItems, activity.selectedItems, activity.getActivityContext(), "l", activity.folderName);
            // In landscape, list style still uses a GridLayoutManager two spans wide with the
            // default span of one, so list items appear two to a row.
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity.getActivityContext(), 2));
        } else {
            activity.viewMode = 0;
            activity.viewState.setViewMode(1);
            activity.viewToggleIcon.setImageResource(R.drawable.ic_view_grid);

            activity.mediaAdapter = new MediaListAdapter(activity.mediaItems, activity.selectedItems, activity.getActivityContext(), "g", activity.folderName);
            // Six spans with one per item put six items on each landscape grid row; for example,
            // 13 items give rows of 6, 6 and 1.
            lm = new GridLayoutManager(activity.getActivityContext(), 6);
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            lm.setOrientation(RecyclerView.VERTICAL);
            layoutManager = lm;
            activity.recyclerView.setLayoutManager(layoutManager);
        }
        activity.mediaAdapter.notifyDataSetChanged();
        activity.recyclerView.setAdapter(activity.mediaAdapter);
        // A new adapter is built on every toggle, so host is set on the new instance after each
        // swap; an assignment made earlier would have gone to the replaced adapter.
        activity.mediaAdapter.host = activity;
        // The empty view shows only while mediaItems is empty.
        activity.emptyView.setVisibility(activity.mediaItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

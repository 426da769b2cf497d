/*
 * Shows one folder's videos, choosing a grid cell or list row per item from its own viewType.
 * Binding fills the file name and the summary built by describe, and shows the CheckBox only while
 * the activity is in action mode, ticked for items in its selectedItems. CheckBox taps go to
 * activity.onItemChecked; row taps, more-button taps and long presses go to listener, which must
 * be set before any tap. The "Fields" preference is read once in the constructor, so a changed
 * setting appears only in a new adapter.
 */
package adapters;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerPlayer;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

import java.io.File;
import java.util.ArrayList;

import callbacks.VideoActionListener;
import database.VideoItem;

/**
 * The videos of one folder: viewType 1 is a list row, 4 a grid cell, whatever listMode the list
 * passes. Each row shows the name and the fields saved under "Fields" (0 duration, 1 size, 2
 * resolution), and a CheckBox in action mode.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    public ArrayList<VideoItem> items;
    public final HDMXPlayerVideoList activity;
    public final String[] fields;
    public VideoActionListener listener;

    public VideoAdapter(ArrayList<VideoItem> items, HDMXPlayerVideoList activity, boolean listMode, ArrayList<Object> adData) {
        this.items = items;
        this.activity = activity;
        // The saved string is split on ':', so the default "0:1" gives ["0","1"]: duration first,
        // then size.
        fields = PreferenceManager.getDefaultSharedPreferences(activity).getString("Fields", "0:1").split(":");
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the item's own viewType lets onCreateViewHolder pick the layout per item.
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 4 gets the grid cell; every other type, 1 included, gets the row.
        int layout = viewType == 4 ? R.layout.hdmxplayergrid_video_list : R.layout.hdmxplayerrow_video_list;
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        VideoItem item = items.get(position);
        // Only the last path segment is shown, e.g. "/sdcard/Movies/a.mp4" shows "a.mp4".
        holder.title.setText(new File(item.path).getName());
        holder.fields.setText(describe(item));
        holder.checkBox.setVisibility(activity.inActionMode ? View.VISIBLE : View.GONE);
        // contains uses equals, which VideoItem does not override, so only the same object counts
        // as selected.
        holder.checkBox.setChecked(activity.selectedItems.contains(item));
    }

    /**
     * Builds the row summary in the saved field order, skipping unknown codes and any field whose
     * value is null. Example: fields "0:1" with durationText "65000" gives "01:05", then the file
     * size, joined by two spaces.
     */
    public String describe(VideoItem item) {
        ArrayList<String> values = new ArrayList<>();
        for (String field : fields) {
            if (field.equals("0") && item.durationText != null) {
                // durationText holds milliseconds as digits; text that is not a number makes
                // parseLong throw.
                values.add(HDMXPlayerPlayer.formatTime(Long.parseLong(item.durationText)));
            } else if (field.equals("1")) {
                // The size is read from disk at each bind; File.length() is 0 for a missing file.
                values.add(Formatter.formatFileSize(activity, new File(item.path).length()));
            } else if (field.equals("2") && item.resolution != null) {
                values.add(item.resolution);
            }
        }
        return TextUtils.join("  ", values);
    }

    public void removeItem(int position) {
        items.remove(position);
        // Notifying the single removal lets the list animate it and shift the rows below.
        notifyItemRemoved(position);
    }

    public void removeItems(ArrayList<VideoItem> removed) {
        // The removed items may sit at scattered positions, so the whole list is redrawn;
        // removeAll matches by equals, which here means the same objects.
        items.removeAll(removed);
        notifyDataSetChanged();
    }

    public class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView title, fields;
        public final CheckBox checkBox;

        public VideoHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_row_title_videoList);
            fields = view.findViewById(R.id.tv_row_fields_videoList);
            checkBox = view.findViewById(R.id.cb_row_videoList);
            checkBox.setOnClickListener(this);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.findViewById(R.id.img_row_more_videoList).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The CheckBox gets its own branch so that ticking it goes to the activity, while the
            // row and its more button go to listener.
            if (view == checkBox) {
                activity.onItemChecked(view, getAdapterPosition());
            } else {
                listener.onItemAction(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}

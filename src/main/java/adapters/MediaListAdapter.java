/*
 * Shows each folder name as a list row or, when mode is exactly "g", as a grid cell. Every holder
 * registers itself as its row's click listener and passes the row's position to handleItemClick.
 * handleItemClick records the folder on this adapter and on host, then starts the video list with
 * that folder and LauncherActivity.shuffledVideos. host must be assigned before the first tap,
 * because handleItemClick writes host.folderName.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.LauncherActivity;

import java.util.ArrayList;

/**
 * The folders that hold videos, as list rows ("l") or grid cells ("g"). A tap opens the folder.
 */
public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.FolderHolder> {
    public final ArrayList<String> items;
    public final Context context;
    public final String mode;
    public String folderName;
    public HDMXPlayerMainActivity host;

    /**
     * items is kept as given, not copied, so the caller's later changes show once the adapter is
     * notified.
     */
    public MediaListAdapter(ArrayList<String> items, ArrayList<String> selected, Context context, String mode, String folderName) {
        this.items = items;
        this.context = context;
        this.mode = mode;
        this.folderName = folderName;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any mode other than exactly "g", such as "l", gets the row layout; mode must not be null
        // for equals to be called.
        int layout = mode.equals("g") ? R.layout.hdmxplayergrid_folder : R.layout.hdmxplayerrow_folder_list;
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        holder.name.setText(items.get(position));
    }

    /**
     * Opens the folder at position in the video list, with the loaded promos, and keeps it as the
     * host's folderName.
     */
    public void handleItemClick(int position) {
        // The folder is kept both here and on the host fragment, so either can read the last
        // opened folder.
        folderName = items.get(position);
        host.folderName = folderName;
        Intent intent = new Intent(context, HDMXPlayerVideoList.class);
        // The list screen is told it was opened from the folders page, with the folder name under
        // "mName".
        intent.putExtra("FROM", "main_page");
        intent.putExtra("mName", folderName);
        intent.putParcelableArrayListExtra("ad_data", LauncherActivity.shuffledVideos);
        context.startActivity(intent);
    }

    public class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;

        public FolderHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_folder_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it follows any moves made since the row was
            // bound.
            handleItemClick(getAdapterPosition());
        }
    }
}

/*
 * Builds an AlertDialog list from the video_options array, titled with the last path segment of
 * the "name" argument, for example "a.mp4" for "Movies/a.mp4". A tap maps the row index through
 * FUNCS to a function key, so the array resource and FUNCS must list the options in the same
 * order.
 */
package sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;

import java.io.File;

/**
 * The options of one video ("name", "click_position" in the arguments); the picked option goes to
 * the activity's onOptionSelected with that position.
 */
public class VideoOptionsSheet extends DialogFragment {
    public static final String[] FUNCS = {"hide", "properties", "rename_video_list", "share_video", "del_video"};

    public interface OptionsListener {
        void onOptionSelected(String func, int clickPosition);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int position = getArguments().getInt("click_position");
        // requireActivity is cast to OptionsListener on each tap, so a host activity that does not
        // implement it throws ClassCastException at that moment.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(new File(getArguments().getString("name")).getName())
                .setItems(R.array.video_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OptionsListener) requireActivity()).onOptionSelected(FUNCS[which], position);
                    }
                })
                .create();
    }
}

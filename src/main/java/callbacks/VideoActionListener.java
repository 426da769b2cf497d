package callbacks;

import android.view.View;

/**
 * Row events of the video list: a tap on the row or its more button, and a long press.
 */
public interface VideoActionListener {
    void onItemAction(View view, int position);

    void onItemLongClick(View view, int position);
}

/*
 * Fills each drawer row from the layout given to the constructor. The layout must contain
 * img_drawer_icon and tv_drawer_name, since getView looks both up.
 */
package drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;

/**
 * Drawer rows from the given layout, each showing the entry's icon and name.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {
    public final int layoutResourceId;

    public DrawerAdapter(Context context, int layoutResourceId, DrawerItem[] items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only refilled, which avoids inflating a new one.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        DrawerItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.img_drawer_icon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.tv_drawer_name)).setText(item.name);
        return row;
    }
}

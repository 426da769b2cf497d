/*
 * Opens a color picker when its view is clicked. When a color is chosen, it saves the color to the
 * launcher's preferences, restarts the launcher activity and paints the button with that color.
 * The dialog is built on dialogOwner, while its background drawable comes from activity's
 * resources.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.LauncherActivity;
import colorpicker.ColorPickerDialog;
import colorcallbacks.ColorSelectedCallback;

public class LauncherColorPickerListener implements View.OnClickListener {
    public final LauncherActivity activity;
    public final ImageButton button;
    public final LauncherActivity dialogOwner;

    public LauncherColorPickerListener(LauncherActivity activity, LauncherActivity dialogOwner, ImageButton button) {
        this.activity = activity;
        this.dialogOwner = dialogOwner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(dialogOwner);
        colorPickerDialog.getWindow().setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.setting_colordialog));
        colorPickerDialog.setTitle(R.string.app_name);
        colorPickerDialog.callback = new ColorSelectedCallback() {
            @Override
            public void onColorSelected(View v, int selectedColor) {
                // The color is stored under the key "color" and applied before restartActivity is
                // called, so the saved value is in place before the restart begins.
                activity.prefsEditor.putInt("color", selectedColor);
                activity.prefsEditor.apply();
                activity.restartActivity();
                button.setBackgroundColor(selectedColor);
            }
        };
        colorPickerDialog.show();
    }
}

/*
 * Opens a color picker, built on themedContext, when its view is clicked. When a color is chosen,
 * it saves the color under the key "color", asks the main activity to apply it through
 * applyColorChange, and paints the button with it. The dialog background drawable is taken from
 * the activity's resources.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;
import ui.ThemedContext;
import colorpicker.ColorPickerDialog;
import colorcallbacks.ColorSelectedCallback;

public class MainActivityColorPickerListener implements View.OnClickListener {
    public final HDMXPlayerMainActivity activity;
    public final ImageButton button;
    public final ThemedContext themedContext;

    public MainActivityColorPickerListener(HDMXPlayerMainActivity activity, ThemedContext themedContext, ImageButton button) {
        this.activity = activity;
        this.themedContext = themedContext;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(themedContext);
        colorPickerDialog.getWindow().setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.setting_colordialog));
        colorPickerDialog.setTitle(R.string.app_name);
        colorPickerDialog.callback = new ColorSelectedCallback() {
            @Override
            public void onColorSelected(View v, int selectedColor) {
                // Saving comes before applyColorChange, so the stored preference already holds
                // selectedColor when the change is applied.
                activity.prefsEditor.putInt("color", selectedColor);
                activity.prefsEditor.apply();
                activity.applyColorChange();
                button.setBackgroundColor(selectedColor);
            }
        };
        colorPickerDialog.show();
    }
}

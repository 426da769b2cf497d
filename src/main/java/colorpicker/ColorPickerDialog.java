/*
 * Shows twelve colour swatches in a four-column grid, which makes three rows. Each swatch carries
 * its colour as its tag. A tap passes that colour to callback when one is set, then closes the
 * dialog.
 */
package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

import colorcallbacks.ColorSelectedCallback;

/**
 * A dialog of colour swatches; a tap hands the swatch's colour to callback and closes the dialog.
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener {
    public static final int[] COLORS = {
            0xFFE91E63, 0xFFF44336, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF009688,
            0xFF4CAF50, 0xFFFF9800, 0xFF795548, 0xFF607D8B, 0xFF212121, 0xFF00BCD4};

    public ColorSelectedCallback callback;

    public ColorPickerDialog(Context context) {
        super(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        // 48 dp converted to pixels, e.g. density 2.0 gives 96 px; the cast truncates.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // The tag carries the colour, so onClick needs no lookup into COLORS.
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // These margins are raw pixels, not dp.
            params.setMargins(8, 8, 8, 8);
            grid.addView(swatch, params);
        }
        setContentView(grid);
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onColorSelected(view, (Integer) view.getTag());
        }
        // The dialog closes after every tap, even when no callback is set.
        dismiss();
    }
}

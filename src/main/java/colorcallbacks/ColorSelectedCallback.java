/*
 * Receives a picked colour together with the view that was tapped.
 */
package colorcallbacks;

import android.view.View;

public interface ColorSelectedCallback {
    void onColorSelected(View view, int color);
}

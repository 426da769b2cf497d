/*
 * On each sensor reading, records in state whether the y value lies inside the open range (-6.5,
 * 6.5) (state 1) or outside it (state 0). Whenever that state changes and the player is not
 * rotationLocked, autoRotate is turned off. Nothing here turns it back on. A reading of exactly
 * 6.5 or -6.5 counts as outside.
 */
package app.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerPlayer;

public class PlayerOrientationSensorListener implements SensorEventListener {
    public int state;
    public final HDMXPlayerPlayer player;

    public PlayerOrientationSensorListener(HDMXPlayerPlayer player) {
        this.player = player;
        // Starting at -1 matches neither 0 nor 1, so the very first reading always counts as a
        // change.
        this.state = -1;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // y-axis acceleration inside (-6.5, 6.5): device is not held upright
        if (!(event.values[1] >= 6.5d) && !(event.values[1] <= -6.5d)) {
            if (this.state != 1 && !this.player.rotationLocked && this.player.autoRotate) {
                this.player.autoRotate = false;
            }
            this.state = 1;
            return;
        }
        if (this.state != 0 && !this.player.rotationLocked && this.player.autoRotate) {
            this.player.autoRotate = false;
        }
        this.state = 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

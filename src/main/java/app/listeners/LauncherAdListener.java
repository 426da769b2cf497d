/*
 * Handles interstitial ad events for a LauncherActivity. When the ad closes or fails to load, it
 * clears the activity's interstitialAd field, and it logs failures and leaving the app. Loaded and
 * opened events do nothing.
 */
package app.listeners;

import android.util.Log;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.LauncherActivity;

import com.google.android.gms.ads.AdListener;

public class LauncherAdListener extends AdListener {
    public final LauncherActivity activity;

    public LauncherAdListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.interstitialAd = null;
        // The error code is logged as the raw int; nothing here retries the load.
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
    }

    @Override
    public void onAdLeftApplication() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {
    }
}

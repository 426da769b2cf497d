/*
 * Handles interstitial ad events for an HDMXPlayerMainActivity. When the ad closes or fails to
 * load, it sets the activity's interstitialAd to null, and it logs failures and leaving the app.
 * Loaded and opened events are left empty.
 */
package app.listeners;

import android.util.Log;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;

import com.google.android.gms.ads.AdListener;

public class MainActivityAdListener extends AdListener {
    public final HDMXPlayerMainActivity activity;

    public MainActivityAdListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.interstitialAd = null;
        // Only the numeric error code is logged; no new load is started from here.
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

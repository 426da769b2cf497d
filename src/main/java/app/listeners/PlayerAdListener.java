/*
 * Handles interstitial ad events for an HDMXPlayerPlayer. When the ad closes or fails to load, it
 * sets the player's interstitialAd to null, and it logs failures and leaving the app. Loaded and
 * opened callbacks do nothing.
 */
package app.listeners;

import android.util.Log;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerPlayer;

import com.google.android.gms.ads.AdListener;

public class PlayerAdListener extends AdListener {
    public final HDMXPlayerPlayer player;

    public PlayerAdListener(HDMXPlayerPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdClosed() {
        player.interstitialAd = null;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        player.interstitialAd = null;
        // The failure is only logged with its numeric code; no reload is attempted here.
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

/*
 * Handles interstitial ad events for an HDMXPlayerVideoList. When the ad closes or fails to load,
 * it sets the list's interstitialAd to null, and it logs failures and leaving the app. Loaded and
 * opened events do nothing.
 */
package app.listeners;

import android.util.Log;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerVideoList;

import com.google.android.gms.ads.AdListener;

public class VideoListAdListener extends AdListener {
    public final HDMXPlayerVideoList videoList;

    public VideoListAdListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onAdClosed() {
        videoList.interstitialAd = null;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        videoList.interstitialAd = null;
        // Only the numeric error code is logged; nothing retries the load.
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

/*
 * Stand-in for the ad service's listener (see README): the ad network is not part of this build.
 * Every callback does nothing unless a listener overrides it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

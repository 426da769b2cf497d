/*
 * Stand-in for the ad service's listener type, as this app names it: the ad network is not part
 * of this build (see README). Every callback does nothing unless a listener overrides it.
 */
package ads;

public abstract class AdEventListener {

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

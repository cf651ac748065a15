// Stand-in for the AdMob SDK's ad listener, with the members MainActivity overrides.
// onAdClosed is called when a shown ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

// Stand-in for the Facebook Audience Network SDK's interstitial ad: no network and no real ad.
// Loading makes an ad ready; showing it marks it shown and dismisses it at once through
// InterstitialAdListener.onInterstitialDismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;
    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        shownCount++;
        adListener.onInterstitialDismissed(this);
    }
}

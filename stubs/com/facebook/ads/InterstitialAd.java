// Stand-in for the Facebook Audience Network SDK's interstitial ad: no network and no real ad.
// Loading makes an ad ready; showing it marks it shown and dismisses it at once through
// InterstitialAdListener.e().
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

    /** Loads an ad. */
    public void a() {
        loaded = true;
    }

    /** Is an ad loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void c() {
        loaded = false;
        shownCount++;
        adListener.e(this);
    }
}

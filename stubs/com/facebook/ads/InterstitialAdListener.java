// Stand-in for the Facebook Audience Network SDK's interstitial listener, with the members
// MainActivity overrides. onInterstitialDismissed is called when a shown ad is dismissed.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

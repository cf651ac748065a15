// Stand-in for the Facebook Audience Network SDK's interstitial listener, with the member names
// MainActivity overrides. e() is called when a shown ad is dismissed.
package com.facebook.ads;

public interface InterstitialAdListener {

    void a(Ad ad);

    void onError(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}

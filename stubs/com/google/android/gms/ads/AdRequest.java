// Stand-in for the AdMob SDK's ad request: no network and no real ad. Only what MainActivity calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

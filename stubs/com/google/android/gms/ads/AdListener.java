// Stand-in for the AdMob SDK's ad listener, with the member names MainActivity overrides.
// c() is called when a shown ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}

/*
 * Runs the home screen: sixteen cards, each opening ResultActivity with a "selected" index from 0
 * to 15, plus a back action that opens the exit screen. onCreate prepares a native express banner
 * and two interstitials, one from the Facebook ads SDK and one from AdMob. Each interstitial
 * reloads itself after it is dismissed or closed. The cards fall into four groups, and after a
 * card opens its page, that group's step counter decides which interstitial is tried: first
 * Facebook, then AdMob, then none. The counters are instance fields, so they start over whenever
 * the activity is recreated.
 */
package melsario.aadharcard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    CardView locateCenterCard;
    CardView downloadAadhaarCard;
    CardView checkStatusCard;
    CardView aadhaarOnMobileCard;
    CardView retrieveLostIdCard;
    CardView updateAadhaarCard;
    CardView updateAtCenterCard;
    CardView checkUpdateCard;
    CardView linkPanCard;
    CardView verifyAadhaarCard;
    CardView verifyContactCard;
    CardView lockBiometricsCard;
    CardView bankLinkCard;
    CardView downloadFormsCard;
    CardView supportingDocsCard;
    CardView serviceChargesCard;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private InterstitialAd adMobInterstitial;
    private LinearLayout nativeAdContainer;

    // 0: nothing shown yet, 1: Facebook ad shown, 2: AdMob ad shown
    private int personalServicesAdStep = 0;
    /**
     * Follows the same three-step scheme as above, with one counter per card group; each advances
     * independently of the others.
     */
    private int updateServicesAdStep = 0;
    private int linkServicesAdStep = 0;
    private int otherServicesAdStep = 0;

    private void setupNativeAd()  {
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // When offline, the container is hidden, so no empty banner space remains and no request
        // is made.
        if (isNetworkAvailable()) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    private void loadFbInterstitial() {
        // The placement id comes from the fb_interstitial string resource, and the loadAd call at
        // the end starts fetching the first ad.
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Reloading after dismissal keeps an ad ready for the next showFbInterstitial
                // call; the other callbacks do nothing.
                fbInterstitial.loadAd();

            }
        });
        fbInterstitial.loadAd();
    }

    private void showFbInterstitial() {
        // Shows nothing when no ad has loaded yet. The caller still advances its step counter, so
        // that chance is used up.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        }
    }

    private void loadAdMobInterstitial() {
        // Creates the ad and its listener without fetching anything. requestAdMobAd must run
        // afterwards, as onCreate does, because it dereferences this field.
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.admob_inter));
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                // Fetching a new ad on close keeps one ready for the next showAdMobInterstitial
                // call.
                requestAdMobAd();
            }
        });
    }

    private void requestAdMobAd() {
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void showAdMobInterstitial() {
        // Same guard as showFbInterstitial: with no loaded ad, the call has no effect.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    public void showAdForPersonalServices() {
        // For example, the first card tap in this group tries the Facebook ad and moves the
        // counter to 1. The second tap tries AdMob and moves it to 2. From then on, taps in this
        // group show no ad until the activity is recreated.
        if (personalServicesAdStep == 0) {
            showFbInterstitial();
            personalServicesAdStep = 1;
        } else if (personalServicesAdStep == 1) {
            showAdMobInterstitial();
            personalServicesAdStep = 2;
        }
    }

    public void showAdForUpdateServices() {
        // Same progression, with a counter shared by the three update cards, indices 5 to 7.
        if (updateServicesAdStep == 0) {
            showFbInterstitial();
            updateServicesAdStep = 1;
        } else if (updateServicesAdStep == 1) {
            showAdMobInterstitial();
            updateServicesAdStep = 2;
        }
    }

    public void showAdForLinkServices() {
        // Same progression, shared by the five link cards, indices 8 to 12.
        if (linkServicesAdStep == 0) {
            showFbInterstitial();
            linkServicesAdStep = 1;
        } else if (linkServicesAdStep == 1) {
            showAdMobInterstitial();
            linkServicesAdStep = 2;
        }
    }

    public void showAdForOtherServices() {
        // Same progression, shared by the three remaining cards, indices 13 to 15.
        if (otherServicesAdStep == 0) {
            showFbInterstitial();
            otherServicesAdStep = 1;
        } else if (otherServicesAdStep == 1) {
            showAdMobInterstitial();
            otherServicesAdStep = 2;
        }
    }

    public boolean isNetworkAvailable() {
        // A network that is still connecting counts as available, and no active network gives
        // false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        boolean isAvailable = false;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())
            isAvailable = true;

        return isAvailable;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The AdMob object must exist before requestAdMobAd uses it, so these two calls keep this
        // order.
        loadAdMobInterstitial();
        requestAdMobAd();
        setupNativeAd();
        loadFbInterstitial();
        locateCenterCard = (CardView) findViewById(R.id.viewLocateCenter);
        downloadAadhaarCard = (CardView) findViewById(R.id.viewDownloadAadhaar);
        checkStatusCard = (CardView) findViewById(R.id.viewCheckStatus);
        aadhaarOnMobileCard = (CardView) findViewById(R.id.viewAadhaaronMobile);
        retrieveLostIdCard = (CardView) findViewById(R.id.viewRetrieveLostID);
        updateAadhaarCard = (CardView) findViewById(R.id.viewUpdateAadhaar);
        updateAtCenterCard = (CardView) findViewById(R.id.viewUpdateatCenter);
        checkUpdateCard = (CardView) findViewById(R.id.viewCheckUpdate);
        // Cards c1 to c8 map to indices 8 to 15 in onClick.
        linkPanCard = (CardView) findViewById(R.id.c1);
        verifyAadhaarCard = (CardView) findViewById(R.id.c2);
        verifyContactCard = (CardView) findViewById(R.id.c3);
        lockBiometricsCard = (CardView) findViewById(R.id.c4);
        bankLinkCard = (CardView) findViewById(R.id.c5);
        downloadFormsCard = (CardView) findViewById(R.id.c6);
        supportingDocsCard = (CardView) findViewById(R.id.c7);
        serviceChargesCard = (CardView) findViewById(R.id.c8);

        locateCenterCard.setOnClickListener(this);
        downloadAadhaarCard.setOnClickListener(this);
        checkStatusCard.setOnClickListener(this);
        aadhaarOnMobileCard.setOnClickListener(this);
        retrieveLostIdCard.setOnClickListener(this);
        updateAadhaarCard.setOnClickListener(this);
        updateAtCenterCard.setOnClickListener(this);
        checkUpdateCard.setOnClickListener(this);
        linkPanCard.setOnClickListener(this);
        verifyAadhaarCard.setOnClickListener(this);
        verifyContactCard.setOnClickListener(this);
        lockBiometricsCard.setOnClickListener(this);
        bankLinkCard.setOnClickListener(this);
        downloadFormsCard.setOnClickListener(this);
        supportingDocsCard.setOnClickListener(this);
        serviceChargesCard.setOnClickListener(this);

        // The toolbar back icon takes the same route as the back key.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The back key, and the toolbar back icon, open the exit screen and close the home screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each index must match the switch in ResultActivity. Indices 0 to 4 use the personal
        // group counter, 5 to 7 the update counter, 8 to 12 the link counter and 13 to 15 the
        // other counter. A view id not listed here leaves the intent unused.
        Intent intent = new Intent(this, ResultActivity.class);
        switch (v.getId()) {
            case R.id.viewLocateCenter:
                intent.putExtra("selected", 0);
                startActivity(intent);
                showAdForPersonalServices();
                break;
            case R.id.viewDownloadAadhaar:
                intent.putExtra("selected", 1);
                startActivity(intent);
                showAdForPersonalServices();
                break;
            case R.id.viewCheckStatus:
                intent.putExtra("selected", 2);
                startActivity(intent);
                showAdForPersonalServices();
                break;
            case R.id.viewAadhaaronMobile:
                intent.putExtra("selected", 3);
                startActivity(intent);
                showAdForPersonalServices();
                break;
            case R.id.viewRetrieveLostID:
                intent.putExtra("selected", 4);
                startActivity(intent);
                showAdForPersonalServices();
                break;
            case R.id.viewUpdateAadhaar:
                intent.putExtra("selected", 5);
                startActivity(intent);
                showAdForUpdateServices();
                break;
            case R.id.viewUpdateatCenter:
                intent.putExtra("selected", 6);
                startActivity(intent);
                showAdForUpdateServices();
                break;
            case R.id.viewCheckUpdate:
                intent.putExtra("selected", 7);
                startActivity(intent);
                showAdForUpdateServices();
                break;
            case R.id.c1:
                intent.putExtra("selected", 8);
                startActivity(intent);
                showAdForLinkServices();

                break;
            case R.id.c2:
                intent.putExtra("selected", 9);
                startActivity(intent);
                showAdForLinkServices();
                break;
            case R.id.c3:
                intent.putExtra("selected", 10);
                startActivity(intent);
                showAdForLinkServices();
                break;
            case R.id.c4:
                intent.putExtra("selected", 11);
                startActivity(intent);
                showAdForLinkServices();
                break;
            case R.id.c5:
                intent.putExtra("selected", 12);
                startActivity(intent);
                showAdForLinkServices();
                break;
            case R.id.c6:
                intent.putExtra("selected", 13);
                startActivity(intent);
                showAdForOtherServices();
                break;
            case R.id.c7:
                intent.putExtra("selected", 14);
                startActivity(intent);
                showAdForOtherServices();
                break;
            case R.id.c8:
                intent.putExtra("selected", 15);
                startActivity(intent);
                showAdForOtherServices();
                break;
        }
    }

}

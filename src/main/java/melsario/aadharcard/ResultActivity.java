/*
 * Displays one government service page in a WebView, chosen by the "selected" index passed from
 * the home screen, and sets the toolbar title to match. A progress dialog created in onCreate is
 * shown on each page start and hidden on each finish. Every navigation stays inside the WebView,
 * and links ending in .pdf open through the Google Docs viewer. The toolbar up arrow behaves like
 * the back key.
 */
package melsario.aadharcard;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class ResultActivity extends AppCompatActivity {

    int selectedService;
    private WebView webView;
    private ProgressDialog progressDialog;
    private static final String TAG = "loglog";
    /**
     * Prefix for the online document viewer. The target address is appended whole after "?url="
     * without any encoding.
     */
    private final String googleViewerUrl = "https://docs.google.com/viewer?url=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        webView = (WebView) findViewById(R.id.wvResult);
        // Shown right away and on every page start, and dismissed when a page finishes or the
        // screen is destroyed. It is cancelable so the user can close it if a page never finishes.
        progressDialog = ProgressDialog.show(ResultActivity.this, "", "Please wait...");
        progressDialog.setCancelable(true);
        // Scale 1, together with overview mode and a wide viewport, starts each page zoomed out to
        // its full width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Checked first because the user may already have cancelled the dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every navigation, including link taps and redirects, so the dialog
                // reappears each time.
                progressDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Reports the error only as a toast, using WebView's own description text.
                Toast.makeText(ResultActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The default handling cancels the load, so a page with a certificate error does
                // not open.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The match is case-sensitive and applies to the end of the whole URL, so
                // "FORM.PDF", or a .pdf link followed by a query string, loads directly. Returning
                // true keeps every link in this WebView rather than handing it to another app.
                if (url.endsWith(".pdf")) {
                    view.loadUrl(googleViewerUrl + url);
                } else {
                    view.loadUrl(url);
                }

                return true;
            }
        });
        // A missing extra defaults to 0, the enrolment center search. Indices 0 and 6 load the
        // same page under the same title, and 8 and 9 load the same page under different titles. A
        // value outside 0 to 15 loads nothing.
        selectedService = getIntent().getIntExtra("selected", 0);
        switch (selectedService) {
            case 0:
                getSupportActionBar().setTitle("Enrolment Center Search");
                webView.loadUrl("https://appointments.uidai.gov.in/easearch.aspx");
                break;
            case 1:
                getSupportActionBar().setTitle("E-Aadhaar");
                webView.loadUrl("https://eaadhaar.uidai.gov.in/");
                break;
            case 2:
                getSupportActionBar().setTitle("Check Aadhaar Status");
                webView.loadUrl("https://resident.uidai.net.in/check-aadhaar-status");
                break;
            case 3:
                getSupportActionBar().setTitle("Get Aadhaar on Mobile Number");
                webView.loadUrl("https://resident.uidai.net.in/web/resident/get-aadhaar-no");
                break;
            case 4:
                getSupportActionBar().setTitle("Retrieve EID/UID");
                webView.loadUrl("https://resident.uidai.net.in/find-uid-eid");
                break;
            case 5:
                getSupportActionBar().setTitle("Update Aadhaar Detail");
                webView.loadUrl("https://ssup.uidai.gov.in/web/guest/update");
                break;
            case 6:
                getSupportActionBar().setTitle("Enrolment Center Search");
                webView.loadUrl("https://appointments.uidai.gov.in/easearch.aspx");
                break;
            case 7:
                getSupportActionBar().setTitle("Check Update Status");
                webView.loadUrl("https://ssup.uidai.gov.in/web/guest/check-status");
                break;
            case 8:
                getSupportActionBar().setTitle("Link Aadhaar with Pan Card");
                webView.loadUrl("https://incometaxindiaefiling.gov.in/e-Filing/Services/LinkAadhaarPrelogin.html");
                break;
            case 9:
                getSupportActionBar().setTitle("Verify Aadhaar Number");
                webView.loadUrl("https://incometaxindiaefiling.gov.in/e-Filing/Services/LinkAadhaarPrelogin.html");
                break;
            case 10:
                getSupportActionBar().setTitle("Verify Email/Mobile Number");
                webView.loadUrl("https://resident.uidai.gov.in/verify-email-mobile");
                break;
            case 11:
                getSupportActionBar().setTitle("Lock/Unlock Biometrics");
                webView.loadUrl("https://resident.uidai.gov.in/biometric-lock");
                break;
            case 12:
                getSupportActionBar().setTitle("Check Aadhaar & Bank Account Linking Status");
                webView.loadUrl("https://resident.uidai.gov.in/bank-mapper");
                break;
            case 13:
                getSupportActionBar().setTitle("Download Forms");
                webView.loadUrl("https://uidai.gov.in/resources/enrolment-docs/downloads.html");
                break;
            case 14:
                getSupportActionBar().setTitle("List of Supporting Documents");
                // Loaded directly, so it bypasses shouldOverrideUrlLoading and carries the viewer
                // prefix itself.
                webView.loadUrl("https://docs.google.com/viewer?url=https://uidai.gov.in/images/commdoc/valid_documents_list.pdf");
                break;
            case 15:
                getSupportActionBar().setTitle("Charges for Various UIDAI Services at Aadhaar Kendra (PEC)");
                webView.loadUrl("https://docs.google.com/viewer?url=https://uidai.gov.in/images/akr_policy_on_pricing_30082016.pdf");
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, so the dialog window is not left attached to
        // it.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; this and onPrepareOptionsMenu only defer to the superclass.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen the same way the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}

/*
 * Checks the page screen. The "selected" index picks a toolbar title and a starting URL, links
 * open inside the WebView with PDF links wrapped in a viewer URL, load errors raise a toast, and
 * the home arrow closes the screen.
 */
package melsario.aadharcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Passing null leaves out the extra, so the test can check the default the screen falls back
     * on.
     */
    private static ResultActivity open(Integer selected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        if (selected != null) {
            intent.putExtra("selected", selected);
        }
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static void assertOpened(ResultActivity activity, String title, String url) {
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wvResult)).getLastLoadedUrl());
    }

    @Test
    public void indexGivesTitleAndPage() {
        assertOpened(open(11), "Lock/Unlock Biometrics", "https://resident.uidai.gov.in/biometric-lock");
        assertOpened(open(14), "List of Supporting Documents",
                "https://docs.google.com/viewer?url=https://uidai.gov.in/images/commdoc/valid_documents_list.pdf");
        // Without the extra, the screen is expected to open enrolment center search.
        assertOpened(open(null), "Enrolment Center Search", "https://appointments.uidai.gov.in/easearch.aspx");
    }

    @Test
    public void linksStayInWebViewAndPdfsGoThroughViewer() {
        WebView webView = open(1).findViewById(R.id.wvResult);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A true return from shouldOverrideUrlLoading means the client handles the link itself,
        // here by loading it in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/page"));
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
        // A URL ending in .pdf is expected to be prefixed with the docs viewer address rather than
        // loaded directly.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/form.pdf"));
        assertEquals("https://docs.google.com/viewer?url=https://example.com/form.pdf",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsItsDescription() {
        WebView webView = open(2).findViewById(R.id.wvResult);
        // Calls the error callback directly with a sample code and description, as the WebView
        // would on a failed load.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://x");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeArrowFinishes() {
        ResultActivity activity = open(3);
        // A RoboMenuItem with android.R.id.home acts as the toolbar's up arrow.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}

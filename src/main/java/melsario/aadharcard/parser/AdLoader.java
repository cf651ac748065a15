/*
 * Loads the ads list in two phases. load starts a new thread that downloads the URL's text, parses
 * its "data" array into AdItem values and saves the raw text, then posts either the list or an
 * empty list back to the main looper. The listener must also be a Context, because the same object
 * supplies the preferences store and receives the callbacks. parse is public and takes any
 * JSONArray.
 */
package melsario.aadharcard.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the exit screen's ads list: an object whose "data" array lists the apps. The request runs
 * off the main thread and the listener is called on the main thread. A successful fetch is stored
 * under "exit_json" for the offline path.
 */
public class AdLoader {

    public interface AdListListener {
        void onAdsLoaded(ArrayList<AdItem> items);

        void onAdsLoadFailed(ArrayList<AdItem> items);
    }

    /**
     * The type bound lets one object serve as both the Context for AppPreferences and the receiver
     * of results.
     */
    public <T extends Context & AdListListener> void load(final T listener, final String url) {
        final AppPreferences prefs = AppPreferences.getInstance(listener);
        // Bound to the main looper explicitly, so callbacks land on the main thread even if load
        // is called from another thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = fetch(url);
                    final ArrayList<AdItem> items = parse(new JSONObject(json).getJSONArray("data"));
                    // Saved only after parse succeeded, so a download that is not valid ads JSON
                    // never replaces the last good copy.
                    prefs.set("exit_json", json);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdsLoaded(items);
                        }
                    });
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure hands over a new empty list rather than null, so the
                            // listener can use it without a null check.
                            listener.onAdsLoadFailed(new ArrayList<AdItem>());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Every element must be an object with "name" and "url". One bad element throws and discards
     * the whole list, while an empty array yields an empty list.
     */
    public ArrayList<AdItem> parse(JSONArray array) throws JSONException {
        ArrayList<AdItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            items.add(new AdItem(item.getString("name"), item.getString("url")));
        }
        return items;
    }

    private String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The bytes are decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs after try-with-resources has closed the stream, and also runs when reading
            // throws.
            connection.disconnect();
        }
    }
}

/*
 * Singleton that builds the newest-list URL from the configured base URL with a region query
 * parameter. It enqueues a Gson GET on the shared DownloadManager queue. The parsed NewestEntry
 * goes to the caller's RequestCallback success method, and any error goes to its failure method.
 */
package service;

import android.app.Activity;
import android.net.Uri;

import app.util.AppConfig;
import callback.RequestCallback;
import download.DownloadManager;
import download.GsonRequest;
import imageurl.ImageUrlBuilder;
import app.model.NewestEntry;

/**
 * Fetches the newest wallpapers of a region from the server.
 */
public class NewestService {
    private static volatile NewestService instance;

    private NewestService() {
    }

    public static synchronized NewestService getInstance() {
        if (instance == null) {
            synchronized (NewestService.class) {
                if (instance == null) {
                    instance = new NewestService();
                }
            }
        }
        return instance;
    }

    /** GET {base}/newest?region=...; the callback runs on the main thread. */
    public void fetchData(Activity activity, String region, RequestCallback<NewestEntry, Exception> callback) {
        // appendQueryParameter encodes region, so "vi vn" is sent as "vi%20vn". When the base URL
        // is blank, build returns just "newest" and the URL stays relative.
        String url = Uri.parse(ImageUrlBuilder.getInstance().build("newest", AppConfig.getInstance().getBaseUrl()))
                .buildUpon().appendQueryParameter("region", region).build().toString();
        DownloadManager.getInstance(activity).enqueue(
                new GsonRequest<>(url, NewestEntry.class, callback::onSuccess, callback::onFailure));
    }
}

/*
 * Singleton that fetches the most-viewed list for a region from the "top" path with a region
 * parameter. It uses the same NewestEntry shape as the newest list, and passes the parsed result
 * or the error to the caller's RequestCallback.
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
 * Fetches the most viewed wallpapers of a region from the server.
 */
public class TrendService {
    private static volatile TrendService instance;

    private TrendService() {
    }

    public static synchronized TrendService getInstance() {
        if (instance == null) {
            synchronized (TrendService.class) {
                if (instance == null) {
                    instance = new TrendService();
                }
            }
        }
        return instance;
    }

    /** GET {base}/top?region=...; the callback runs on the main thread. */
    public void fetchData(Activity activity, String region, RequestCallback<NewestEntry, Exception> callback) {
        // The path is "top"; build joins it to the base URL with one "/", and the region value is
        // encoded as a query parameter.
        String url = Uri.parse(ImageUrlBuilder.getInstance().build("top", AppConfig.getInstance().getBaseUrl()))
                .buildUpon().appendQueryParameter("region", region).build().toString();
        DownloadManager.getInstance(activity).enqueue(
                new GsonRequest<>(url, NewestEntry.class, callback::onSuccess, callback::onFailure));
    }
}

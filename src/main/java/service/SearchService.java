/*
 * Singleton that builds the search URL from the configured base URL plus a region parameter. It
 * queues a Gson GET on the shared DownloadManager, and the parsed PairRecord, holding every normal
 * and special tag with a hash of each list, reaches the callback's onSuccess. Failures reach
 * onFailure.
 */
package service;

import android.app.Activity;
import android.net.Uri;

import app.util.AppConfig;
import callback.RequestCallback;
import download.DownloadManager;
import download.GsonRequest;
import imageurl.ImageUrlBuilder;
import response.PairRecord;

/**
 * Fetches the search index (every normal and special tag) of a region from the server.
 */
public class SearchService {
    private static volatile SearchService instance;

    private SearchService() {
    }

    public static synchronized SearchService getInstance() {
        if (instance == null) {
            synchronized (SearchService.class) {
                if (instance == null) {
                    instance = new SearchService();
                }
            }
        }
        return instance;
    }

    /** GET {base}/search?region=...; the callback runs on the main thread. */
    public void fetchData(Activity activity, String region, RequestCallback<PairRecord, Exception> callback) {
        // A base URL ending in "/" loses that slash in build, so exactly one "/" joins it to
        // "search" before the region parameter is appended and encoded.
        String url = Uri.parse(ImageUrlBuilder.getInstance().build("search", AppConfig.getInstance().getBaseUrl()))
                .buildUpon().appendQueryParameter("region", region).build().toString();
        DownloadManager.getInstance(activity).enqueue(
                new GsonRequest<>(url, PairRecord.class, callback::onSuccess, callback::onFailure));
    }
}

/*
 * Singleton that fetches a region's store collections by building the store URL with a region
 * parameter. It queues a Gson GET on the shared DownloadManager queue. The JSON array is parsed
 * into a List of CollectionItem and handed to the callback, and errors go to onFailure.
 */
package service;

import android.app.Activity;
import android.net.Uri;

import app.util.AppConfig;
import callback.RequestCallback;
import download.DownloadManager;
import download.GsonRequest;
import imageurl.ImageUrlBuilder;
import app.model.CollectionItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fetches the store collections (the normal tags) of a region from the server.
 */
public class StoreService {
    private static volatile StoreService instance;

    private StoreService() {
    }

    public static synchronized StoreService getInstance() {
        if (instance == null) {
            synchronized (StoreService.class) {
                if (instance == null) {
                    instance = new StoreService();
                }
            }
        }
        return instance;
    }

    /** GET {base}/store?region=...; the callback runs on the main thread. */
    public void fetchData(Activity activity, String region, RequestCallback<List<CollectionItem>, Exception> callback) {
        // A blank base URL leaves the path as the bare relative "store", and region is
        // percent-encoded by appendQueryParameter.
        String url = Uri.parse(ImageUrlBuilder.getInstance().build("store", AppConfig.getInstance().getBaseUrl()))
                .buildUpon().appendQueryParameter("region", region).build().toString();
        DownloadManager.getInstance(activity).enqueue(
                new GsonRequest<>(url, new TypeToken<List<CollectionItem>>() { }.getType(), callback::onSuccess, callback::onFailure));
    }
}

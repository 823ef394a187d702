package loader;

import android.app.Activity;

import app.model.DownloadEntry;
import app.util.AppConfig;
import callback.LoadCallback;
import download.DownloadManager;
import download.GsonRequest;
import imageurl.ImageUrlBuilder;

/**
 * Loads one page of a normal tag's images from the server.
 */
public class PageDataLoader {
    private static volatile PageDataLoader instance;

    private PageDataLoader() {
    }

    public static synchronized PageDataLoader getInstance() {
        if (instance == null) {
            synchronized (PageDataLoader.class) {
                if (instance == null) {
                    instance = new PageDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * GET {base}/{loaderKey}/{pageUrl}, loaderKey being the server path of the normal-tag pages and
     * pageUrl one of a collection's page URLs ("<tag id>_<page>"); the callback runs on the main thread.
     */
    public void loadPage(Activity activity, String loaderKey, String pageUrl, LoadCallback<DownloadEntry, Exception> callback) {
        // Example: loaderKey "k", pageUrl "n1_2", base "root" give "root/k/n1_2".
        String url = ImageUrlBuilder.getInstance().build(loaderKey + "/" + pageUrl, AppConfig.getInstance().getBaseUrl());
        // HTTP failures and bad JSON both come back through onError.
        DownloadManager.getInstance(activity).enqueue(
                new GsonRequest<>(url, DownloadEntry.class, callback::onSuccess, callback::onError));
    }
}

package repository;

import android.content.Context;

import app.model.ImageDetail;
import app.util.AppConfig;
import callback.LoadCallback;
import download.DownloadManager;
import download.GsonRequest;
import imageurl.ImageUrlBuilder;

/**
 * Fetches one page of a special tag's images from the server.
 */
public class ImageRepository {
    private static volatile ImageRepository instance;

    private ImageRepository() {
    }

    public static synchronized ImageRepository getInstance() {
        if (instance == null) {
            synchronized (ImageRepository.class) {
                if (instance == null) {
                    instance = new ImageRepository();
                }
            }
        }
        return instance;
    }

    /**
     * GET {base}/{childKey}/{pageUrl}, pageUrl being one of a special tag record's page URLs
     * ("<tag id>_<page>"); the callback runs on the main thread.
     */
    public void fetchDetail(Context context, String childKey, String pageUrl, LoadCallback<ImageDetail, Exception> callback) {
        // Example: childKey "c", pageUrl "s1_0", base "root" give "root/c/s1_0".
        String url = ImageUrlBuilder.getInstance().build(childKey + "/" + pageUrl, AppConfig.getInstance().getBaseUrl());
        // HTTP failures and bad JSON both come back through onError.
        DownloadManager.getInstance(context).enqueue(
                new GsonRequest<>(url, ImageDetail.class, callback::onSuccess, callback::onError));
    }
}

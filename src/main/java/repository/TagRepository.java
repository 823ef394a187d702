package repository;

import android.content.Context;

import java.util.List;

import app.model.AltEntryRecord;
import com.google.gson.reflect.TypeToken;
import app.util.AppConfig;
import callback.LoadCallback;
import download.DownloadManager;
import download.GsonRequest;
import imageurl.ImageUrlBuilder;

/**
 * Fetches the records of all special tags (with their page URLs) from the server.
 */
public class TagRepository {
    private static volatile TagRepository instance;

    private TagRepository() {
    }

    public static synchronized TagRepository getInstance() {
        if (instance == null) {
            synchronized (TagRepository.class) {
                if (instance == null) {
                    instance = new TagRepository();
                }
            }
        }
        return instance;
    }

    /** GET {base}/{childKey}, the server path of the special tags; the callback runs on the main thread. */
    public void fetchTags(Context context, String childKey, LoadCallback<List<AltEntryRecord>, Exception> callback) {
        // childKey alone is the path, with no page part.
        String url = ImageUrlBuilder.getInstance().build(childKey, AppConfig.getInstance().getBaseUrl());
        // The anonymous TypeToken keeps the element type, which a plain List.class would lose, so
        // Gson builds AltEntryRecord objects.
        DownloadManager.getInstance(context).enqueue(new GsonRequest<>(url,
                new TypeToken<List<AltEntryRecord>>() { }.getType(), callback::onSuccess, callback::onError));
    }
}

package download;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue: downloads and server requests go through it, and their
 * results are delivered on the main thread.
 */
public class DownloadManager {
    /**
     * Built once per process; only the first caller's context is used.
     */
    private static volatile DownloadManager instance;

    private final RequestQueue queue;

    private DownloadManager(Context context) {
        // The application context is kept so the queue does not hold on to an Activity.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    public <T> Request<T> enqueue(Request<T> request) {
        // Volley returns the request it was given, so callers can keep it to cancel later.
        return queue.add(request);
    }
}

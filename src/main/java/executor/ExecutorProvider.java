package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The two executors the list adapters work on: one background pool shared by every instance, and
 * the main thread.
 */
public class ExecutorProvider {

    /**
     * Static, so every ExecutorProvider shares these two threads; nothing shuts them down.
     */
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(2);

    private final Executor mainExecutor;

    public ExecutorProvider() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Tasks are posted to the main looper, so they run after the current main-thread work,
        // never inline.
        mainExecutor = handler::post;
    }

    public Executor getBackgroundExecutor() {
        return BACKGROUND;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }
}

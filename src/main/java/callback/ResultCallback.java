package callback;

/**
 * Result of an action the activity runs for a fragment (ad, wallpaper target, library dialog).
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String message);
}

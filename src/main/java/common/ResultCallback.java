package common;

/**
 * Answer of a dialog or a stored download: the chosen value, or an error message.
 */
public interface ResultCallback<T> {
    void onResult(T result);

    /**
     * Only a message is passed, so a caller cannot tell one failure cause from another.
     */
    void onError(String error);
}

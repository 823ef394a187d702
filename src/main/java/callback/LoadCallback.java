package callback;

/**
 * Result of a page loaded by a repository or loader: the parsed page, or the error that ended it.
 */
public interface LoadCallback<T, E> {
    void onSuccess(T result);

    void onError(E error);
}

package callback;

/**
 * Result of a server request made by a service: the parsed response, or the error that ended it.
 */
public interface RequestCallback<T, E> {
    void onSuccess(T result);

    void onFailure(E error);
}

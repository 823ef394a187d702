package callback;

/**
 * Yes/no answer of a check the activity runs, such as sign-in.
 */
public interface BooleanResultCallback<T> {
    void onSuccess(T result);

    void onError(String message);
}

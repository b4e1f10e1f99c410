package futures;

/**
 * Callback for the outcome of a future.
 */
public interface FutureListener {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}

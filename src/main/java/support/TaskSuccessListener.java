package support;

/**
 * Told when an asynchronous task succeeds.
 */
public interface TaskSuccessListener {
    void onTaskSuccess(Object result);
}

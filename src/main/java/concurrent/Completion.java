package concurrent;

import java.util.concurrent.CompletableFuture;

/**
 * One-shot settable completer: the first set or setException wins and returns true; later calls
 * return false and change nothing. The outcome is read through the CompletableFuture methods
 * (get, isDone, ...).
 */
public class Completion extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}

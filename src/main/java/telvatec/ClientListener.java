/*
 * Receives command-client events. Every method defaults to a no-op, so implementers override only
 * the events they use.
 */
package telvatec;

import io.nekohasekai.libbox.StatusMessage;

public interface ClientListener {
    default void onConnected() {}
    default void onDisconnected() {}
    default void onLogsCleared() {}
    default void onStatusUpdate(StatusMessage status) {}
    default void onLog(String message) {}
}

package taskqueue;

/**
 * Opaque handle of a background task queue made by the messenger. Handlers registered with it run
 * on that queue instead of the delivering thread.
 */
public interface TaskQueueHandle {
}

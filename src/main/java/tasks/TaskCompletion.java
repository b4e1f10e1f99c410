package tasks;

/**
 * Completion source of a task: settled once, with a result or an exception. Later attempts are
 * ignored and return false.
 */
public final class TaskCompletion {
    private boolean complete;

    public synchronized boolean trySetResult(Object value) {
        return settle();
    }

    public synchronized boolean trySetException(Exception error) {
        return settle();
    }

    private boolean settle() {
        if (complete) {
            return false;
        }
        complete = true;
        return true;
    }
}

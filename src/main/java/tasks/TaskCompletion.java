package tasks;

/**
 * Completion source of a task: settled once, with a result or an exception. Later attempts are
 * ignored and return false.
 */
public final class TaskCompletion {
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean trySetResult(Object value) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        notifyAll();
        return true;
    }

    public synchronized boolean trySetException(Exception error) {
        if (complete) {
            return false;
        }
        complete = true;
        exception = error;
        notifyAll();
        return true;
    }
}

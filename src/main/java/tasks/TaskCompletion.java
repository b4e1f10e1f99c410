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
        if (!settle()) {
            return false;
        }
        result = value;
        return true;
    }

    public synchronized boolean trySetException(Exception error) {
        if (!settle()) {
            return false;
        }
        exception = error;
        return true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    private boolean settle() {
        if (complete) {
            return false;
        }
        complete = true;
        return true;
    }
}

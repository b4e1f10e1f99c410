package reporting;

import support.TaskRecord;

/**
 * Reports a status code for a task record.
 */
public interface StatusReporter {
    void report(TaskRecord record, int code);
}

package support;

import entries.TaskEntry;

import reporting.StatusReporter;

/**
 * State of one outstanding task. The object itself is the lock that guards pending and entry.
 */
public final class PendingTaskState {
    public boolean pending = true;
    public TaskEntry entry;
    public StatusReporter reporter;

    public PendingTaskState(TaskEntry entry, StatusReporter reporter) {
        this.entry = entry;
        this.reporter = reporter;
    }
}

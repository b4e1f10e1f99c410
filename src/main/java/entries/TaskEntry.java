package entries;

import support.TaskRecord;

/**
 * An outstanding task's entry; record is null when there is nothing to report.
 */
public final class TaskEntry {
    public TaskRecord record;

    public TaskEntry(TaskRecord record) {
        this.record = record;
    }
}

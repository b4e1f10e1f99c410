package support;

/**
 * The record of a task that is reported when the task succeeds.
 */
public class TaskRecord {
}

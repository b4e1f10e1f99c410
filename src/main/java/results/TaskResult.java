package results;

/**
 * The result of a task.
 */
public class TaskResult {
}

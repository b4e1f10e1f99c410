package support;

/**
 * The source that a task record comes from.
 */
public class TaskSource {
}

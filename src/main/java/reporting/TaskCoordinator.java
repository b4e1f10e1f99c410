package reporting;

import support.PendingTaskState;

/**
 * Coordinates one outstanding task through its state.
 */
public final class TaskCoordinator {
    public final PendingTaskState state;

    public TaskCoordinator(PendingTaskState state) {
        this.state = state;
    }
}

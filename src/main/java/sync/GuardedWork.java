package sync;

/**
 * A unit of work run inside a synchronization guard (critical section), returning its result.
 */
public interface GuardedWork {
    Object execute();
}

package concurrent;

/**
 * Called once with the completer of the future being created; returns that future's debug label.
 */
public interface CompleterAttacher {
    Object attachCompleter(Completion completion);
}

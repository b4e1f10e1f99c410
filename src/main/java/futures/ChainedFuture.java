package futures;

import concurrent.Completion;

/**
 * A chaining future, completed through the completer attached to it (null until attached).
 */
public class ChainedFuture {
    public Completion completer;
}

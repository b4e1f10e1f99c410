package futures;

import concurrent.Completion;

import java.util.List;

/**
 * A future over a list of futures (all their results as one list), completed through the
 * completer attached to it (null until attached).
 */
public class ListOfFutures {
    public final List futures;
    public Completion completer;

    public ListOfFutures(List futures) {
        this.futures = futures;
    }
}

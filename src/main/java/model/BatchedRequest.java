package model;

import java.util.List;

/**
 * The batched request body: the list of log requests sent in one POST.
 */
public final class BatchedRequest {
    public final List logRequests;

    public BatchedRequest(List logRequests) {
        this.logRequests = logRequests;
    }
}

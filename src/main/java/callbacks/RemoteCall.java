package callbacks;

/**
 * A remote call run against a connected client, settling the given completion.
 */
public interface RemoteCall {
    void accept(Object client, Object completion);
}

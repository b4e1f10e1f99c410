package messaging;

/**
 * One decoded method call: the method name and its arguments as the channel's codec decoded them.
 */
public final class MethodCallRequest {
    public final String method;
    public final Object arguments;

    public MethodCallRequest(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}

package app.bridge;

/**
 * Two-field holder: for the auth-tab builder the intent (handler is only checked there), for process
 * text the TextProcessor in handler.
 */
public final class ServiceRegistry {
    public Object intent;
    public Object handler;

    public ServiceRegistry(Object intent, Object handler) {
        this.intent = intent;
        this.handler = handler;
    }
}

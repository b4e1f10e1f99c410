package app.bridge;

/**
 * Two-field holder: for the auth-tab builder the intent (handler is only checked there), for process
 * text the TextProcessor in handler.
 */
public final class IntentHandlerPair {
    public Object intent;
    public Object handler;

    public IntentHandlerPair(Object intent, Object handler) {
        this.intent = intent;
        this.handler = handler;
    }
}

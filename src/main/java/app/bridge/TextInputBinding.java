package app.bridge;

/**
 * The text-input channel's state: handler is the text-input method handler (k_2) that
 * DelegatingAdapter kind 24 calls; null leaves calls unanswered.
 */
public final class TextInputBinding {
    public Object handler;

    public TextInputBinding(Object handler) {
        this.handler = handler;
    }
}

package common;

/**
 * A reference to a target object (for HttpBackend: its json.EncoderConfig).
 */
public final class TargetRef {
    public final Object target;

    public TargetRef(Object target) {
        this.target = target;
    }
}

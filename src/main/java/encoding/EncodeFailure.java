package encoding;

/**
 * An object could not be encoded (e.g. no encoder is registered for its class).
 */
public final class EncodeFailure extends RuntimeException {
    public EncodeFailure(String message) {
        super(message);
    }
}

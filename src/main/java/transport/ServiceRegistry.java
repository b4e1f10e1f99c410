package transport;

/**
 * Event priority.
 */
public enum ServiceRegistry {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

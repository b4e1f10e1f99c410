package transport;

/**
 * Event priority.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

package eventstore;

/**
 * Event store settings: eventCleanUpAge is how old (ms) an event may get before clean-up deletes it.
 */
public final class StoreConfig {
    // Seven days.
    public static final StoreConfig DEFAULT = new StoreConfig(604800000L);

    public final long eventCleanUpAge;

    public StoreConfig(long eventCleanUpAge) {
        this.eventCleanUpAge = eventCleanUpAge;
    }
}

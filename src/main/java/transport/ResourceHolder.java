package transport;

import F.o0_2;

import java.io.Closeable;

/**
 * Closing releases only the object supplied by localEventStore; other fields are untouched.
 */
public final class ResourceHolder implements Closeable {
    public inject.ValueProvider uptimeClock;
    public o0_2 eventStore;
    public inject.ValueProvider runtime;
    public inject.ValueProvider localEventStore;
    public inject.ValueProvider wallClock;

    @Override
    public final void close() {
        ((eventstore.LocalEventStore) this.localEventStore.get()).close();
    }
}

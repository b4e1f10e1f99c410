package transport;

import F.o0_2;

import java.io.Closeable;

/**
 * Closing releases only the object supplied by sender; other fields are untouched.
 */
public final class ResourceHolder implements Closeable {
    public inject.ValueProvider clock;
    public o0_2 eventStore;
    public inject.ValueProvider executor;
    public inject.ValueProvider sender;
    public inject.ValueProvider wallClock;

    @Override
    public final void close() {
        ((eventstore.LocalEventStore) this.sender.get()).close();
    }
}

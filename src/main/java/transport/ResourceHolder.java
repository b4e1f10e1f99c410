package transport;

import F.o0_2;

import java.io.Closeable;

/**
 * Closing releases only the object supplied by sender; other fields are untouched.
 */
public final class ResourceHolder implements Closeable {
    public r4.a_2 clock;
    public o0_2 eventStore;
    public r4.a_2 executor;
    public r4.a_2 sender;
    public r4.a_2 wallClock;

    @Override
    public final void close() {
        ((K1.i_2) this.sender.get()).close();
    }
}

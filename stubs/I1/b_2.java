// Stand-in for datatransport's obfuscated default scheduler (not available here): runs delivery tasks on b, storing events in eventStore.
package I1;

import eventstore.LocalEventStore;

import java.util.concurrent.Executor;

public final class b_2 implements c_2 {
    public final Executor b;
    public final LocalEventStore eventStore;

    public b_2(Executor b, LocalEventStore eventStore) {
        this.b = b;
        this.eventStore = eventStore;
    }
}

// Stand-in for datatransport's obfuscated runtime-component builder (not available here): b() wires the runtime and its event store.
package D0;

import android.content.Context;

import eventstore.LocalEventStore;
import eventstore.SchemaHelper;
import eventstore.StoreConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import transport.ResourceHolder;
import transport.TransportRuntime;

public final class o_2 {
    public Context a;

    public ResourceHolder b() {
        time.WallClock wallClock = new time.WallClock();
        uptime.MonotonicClock uptimeClock = new uptime.MonotonicClock();
        LocalEventStore store = new LocalEventStore(wallClock, uptimeClock, StoreConfig.DEFAULT, new SchemaHelper(this.a));
        // One daemon worker thread, so tasks run in the order they were queued.
        Executor executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "transport-runtime");
            thread.setDaemon(true);
            return thread;
        });
        I1.b_2 scheduler = new I1.b_2(executor, store);
        TransportRuntime runtime = new TransportRuntime(wallClock, uptimeClock, scheduler, new J1.i_2(), new J1.j_2(executor));
        ResourceHolder holder = new ResourceHolder();
        holder.wallClock = () -> wallClock;
        holder.clock = () -> uptimeClock;
        holder.sender = () -> store;
        holder.executor = () -> runtime;
        return holder;
    }
}

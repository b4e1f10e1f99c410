// Stand-in for datatransport's runtime-component builder (not available here): build() wires the runtime and its event store.
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;

import eventstore.LocalEventStore;
import eventstore.SchemaHelper;
import eventstore.StoreConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import transport.ResourceHolder;
import transport.TransportRuntime;

public final class RuntimeComponentBuilder {
    public Context context;

    public ResourceHolder build() {
        time.WallClock wallClock = new time.WallClock();
        uptime.MonotonicClock uptimeClock = new uptime.MonotonicClock();
        LocalEventStore store = new LocalEventStore(wallClock, uptimeClock, StoreConfig.DEFAULT, new SchemaHelper(this.context));
        // One daemon worker thread, so tasks run in the order they were queued.
        Executor executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "transport-runtime");
            thread.setDaemon(true);
            return thread;
        });
        DefaultScheduler scheduler = new DefaultScheduler(executor, store);
        TransportRuntime runtime = new TransportRuntime(wallClock, uptimeClock, scheduler, new Uploader(), new WorkInitializer(executor));
        ResourceHolder holder = new ResourceHolder();
        holder.wallClock = () -> wallClock;
        holder.uptimeClock = () -> uptimeClock;
        holder.localEventStore = () -> store;
        holder.runtime = () -> runtime;
        return holder;
    }
}

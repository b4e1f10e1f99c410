/*
 * Writes transport events into the SQLite events table opened through SchemaHelper. persist
 * flattens a target context and one event into a single row and returns the new row id. close
 * releases the helper's database, so later getDb calls go back through the helper.
 */
package eventstore;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import priority.PriorityMapping;

import transport.EventInternal;
import transport.TransportContext;

/**
 * The SQLite event store: events wait in table `events` until they are cleaned up.
 */
public final class LocalEventStore {
    public final time.WallClock wallClock;
    public final uptime.MonotonicClock uptimeClock;
    public final StoreConfig config;
    public final SchemaHelper schemaHelper;

    public LocalEventStore(time.WallClock wallClock, uptime.MonotonicClock uptimeClock, StoreConfig config, SchemaHelper schemaHelper) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.schemaHelper = schemaHelper;
    }

    /**
     * Each call asks the helper for the writable database; SQLiteOpenHelper keeps the open
     * instance, and the first open of a new file runs onCreate to build the schema.
     */
    public SQLiteDatabase getDb() {
        return this.schemaHelper.getWritableDatabase();
    }

    /**
     * Stores one event for its target context and returns the new row id.
     */
    public long persist(TransportContext context, EventInternal event) {
        ContentValues values = new ContentValues();
        values.put("backend_name", context.backendName);
        values.put("extras", context.extras);
        // The priority column is INTEGER NOT NULL, so the context's priority is stored as the
        // integer PriorityMapping gives for it.
        values.put("priority", PriorityMapping.toValue(context.priority));
        values.put("transport_name", event.transportName);
        values.put("code", event.code);
        values.put("payload_encoding", event.encodedPayload.encoding.name);
        values.put("payload", event.encodedPayload.bytes);
        values.put("timestamp_ms", event.eventMillis);
        values.put("uptime_ms", event.uptimeMillis);
        // insertOrThrow raises SQLException instead of returning -1 when the row breaks a
        // constraint, such as a null backend_name or payload.
        return getDb().insertOrThrow("events", null, values);
    }

    public void close() {
        this.schemaHelper.close();
    }
}

/*
 * Opens the event database file at schema version 1. onCreate builds the events table and its
 * timestamp index when the file is new, and onUpgrade makes no changes.
 */
package eventstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the event database and its schema: one row of `events` per stored event.
 */
public final class SchemaHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "transport_events.db";

    public SchemaHelper(Context context) {
        // A null factory gives default cursors; version 1 is checked against the stored version to
        // choose between onCreate and onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, extras BLOB, priority INTEGER NOT NULL, transport_name TEXT NOT NULL, code INTEGER, payload_encoding TEXT NOT NULL, payload BLOB NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL)");
        // Indexing timestamp_ms lets lookups by event time avoid scanning the whole table.
        db.execSQL("CREATE INDEX events_timestamp_ms ON events (timestamp_ms)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

package app.bridge;

import androidx.work.impl.WorkDatabase_Impl;

/**
 * Binds a data-access object of the given kind to the work database.
 */
public final class WorkDatabaseBinding {
    public final WorkDatabase_Impl database;
    public final int kind;

    public WorkDatabaseBinding(WorkDatabase_Impl database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}

/*
 * Kinds of connection a CommandSession can open; connect maps each one to a libbox command id.
 */
package telvatec;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CommandType {
    Status,
    Groups,
    Log,
    ClashMode,
    GroupOnly;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}

package telvatec;

import enums.ArrayEntryList;
import enums.EntryList;

/**
 * Groups and GroupOnly map to the same libbox command in CommandSession.
 */
public enum CommandType {
    Status,
    Groups,
    Log,
    ClashMode,
    GroupOnly;

    private static final EntryList $ENTRIES = new ArrayEntryList(values());
}

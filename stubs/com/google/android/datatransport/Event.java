// Stand-in for datatransport's Event (not available here): a payload with its priority.
package com.google.android.datatransport;

import transport.Priority;

public final class Event {
    public final Object payload;
    public final Priority priority;

    public Event(Object payload, Priority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}

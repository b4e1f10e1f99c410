// Stand-in for datatransport's EventInternal builder (not available here).
package com.google.android.datatransport.runtime;

import java.util.HashMap;
import java.util.Map;

import transport.EventInternal;

public final class EventInternalBuilder {
    public String transportName;
    public Integer code;
    public EncodedPayload encodedPayload;
    public long eventMillis;
    public long uptimeMillis;
    public Map autoMetadata;

    /**
     * Builds from whatever is set; the library's builder throws IllegalStateException for missing
     * required properties.
     */
    public EventInternal build() {
        return new EventInternal(this.transportName, this.code, this.encodedPayload, this.eventMillis, this.uptimeMillis, (HashMap) this.autoMetadata);
    }
}

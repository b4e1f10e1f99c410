/*
 * Immutable record of one transport event: transport name, optional code, encoded payload, wall
 * and uptime timestamps, and a metadata map of string values. toEventProto turns it back into a
 * builder that gets its own copy of the metadata. The two getters read single metadata entries.
 * equals and hashCode cover all six fields, so equal events hash alike.
 */
package transport;

import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternalBuilder;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final Map autoMetadata;
    public final String transportName;

    public final Integer code;

    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;

    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        // The given map is stored itself, not copied, so later edits by the caller show through
        // here.
        this.autoMetadata = autoMetadata;
    }

    // Missing keys yield an empty string.
    public final String getMetadataString(String key) {
        String value = (String) this.autoMetadata.get(key);
        return value == null ? "" : value;
    }

    // Missing keys yield 0.
    public final int getMetadataInt(String key) {
        // Values are cast to String, so a non-string entry throws ClassCastException.
        String value = (String) this.autoMetadata.get(key);
        if (value == null) {
            return 0;
        }
        // A present but non-numeric value such as "12a" throws NumberFormatException rather than
        // returning 0.
        return Integer.valueOf(value).intValue();
    }

    public final EventInternalBuilder toEventProto() {
        EventInternalBuilder builder = new EventInternalBuilder();
        String name = this.transportName;
        // A null name or payload is rejected before any builder is returned; the code may be null.
        if (name == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.transportName = name;
        builder.code = this.code;
        EncodedPayload payload = this.encodedPayload;
        if (payload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        builder.encodedPayload = payload;
        builder.eventMillis = this.eventMillis;
        builder.uptimeMillis = this.uptimeMillis;
        // The builder gets a copy, so edits made through it leave this event's metadata unchanged.
        builder.autoMetadata = new HashMap(this.autoMetadata);
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EventInternal)) {
            return false;
        }
        EventInternal other = (EventInternal) obj;
        String otherName = other.transportName;
        Integer otherCode = other.code;
        // The code is compared null-safely; the other fields use equals or ==.
        if (this.transportName.equals(otherName) && ((this.code == null ? otherCode == null : this.code.equals(otherCode)) && this.encodedPayload.equals(other.encodedPayload) && this.eventMillis == other.eventMillis && this.uptimeMillis == other.uptimeMillis && this.autoMetadata.equals(other.autoMetadata))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int codeHash;
        // Each field is folded in as (h ^ fieldHash) * 1000003, starting from the name hash xored
        // with 1000003.
        int hashCode2 = (this.transportName.hashCode() ^ 1000003) * 1000003;
        Integer codeValue = this.code;
        if (codeValue == null) {
            // A null code contributes 0 to the hash.
            codeHash = 0;
        } else {
            codeHash = codeValue.hashCode();
        }
        int hashCode3 = (((hashCode2 ^ codeHash) * 1000003) ^ this.encodedPayload.hashCode()) * 1000003;
        long eventTime = this.eventMillis;
        // A long is folded into an int by xoring its high and low halves: eventMillis 4294967301
        // (2^32 + 5) gives 5 ^ 1 = 4.
        int partial = (hashCode3 ^ ((int) (eventTime ^ (eventTime >>> 32)))) * 1000003;
        long uptime = this.uptimeMillis;
        return this.autoMetadata.hashCode() ^ ((partial ^ ((int) (uptime ^ (uptime >>> 32)))) * 1000003);
    }

    @Override
    public final String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}

/*
 * Value naming a delivery target by backend name, optional extras bytes and priority.
 * defaultBuilder gives a builder already set to the default priority, which callers fill with
 * backend and extras. equals and hashCode both use the contents of extras, so contexts built from
 * equal byte arrays match.
 */
package transport;

import android.util.Base64;

import java.util.Arrays;

import app.bridge.TransportBuilder;

/**
 * Identity is backend name, extras by content, and priority.
 */
public final class TransportContext {

    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    // Builder preset to the default priority.
    public static TransportBuilder defaultBuilder() {
        // Only the priority is set here; callers set backendName and extras themselves.
        TransportBuilder builder = new TransportBuilder(3);
        Priority defaultPriority = Priority.DEFAULT;
        if (defaultPriority == null) {
            throw new NullPointerException("Null priority");
        }
        builder.priority = defaultPriority;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) obj;
        return this.backendName.equals(other.backendName) && Arrays.equals(this.extras, other.extras) && this.priority.equals(other.priority);
    }

    @Override
    public final int hashCode() {
        // The same 1000003 fold as for events; Arrays.hashCode gives 0 for null extras.
        return ((((this.backendName.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.extras)) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        byte[] bytes = this.extras;
        // Null extras print as empty.
        String encodedExtras = bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
        return "TransportContext(" + this.backendName + ", " + this.priority + ", " + encodedExtras + ")";
    }
}

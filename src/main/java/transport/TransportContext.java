package transport;

import android.util.Base64;

import java.util.Arrays;

import app.bridge.TransportBuilder;

/**
 * Identity is backend name, payload bytes by content, and priority.
 */
public final class TransportContext {

    public final String backendName;
    public final byte[] payloadBytes;
    public final Priority priority;

    public TransportContext(String backendName, byte[] payloadBytes, Priority priority) {
        this.backendName = backendName;
        this.payloadBytes = payloadBytes;
        this.priority = priority;
    }

    // Builder preset to the default priority.
    public static TransportBuilder defaultBuilder() {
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
        // Arrays.equals compares contents, so two distinct arrays with the same bytes are equal,
        // and two nulls are equal.
        return this.backendName.equals(other.backendName) && Arrays.equals(this.payloadBytes, other.payloadBytes) && this.priority.equals(other.priority);
    }

    @Override
    public final int hashCode() {
        return ((((this.backendName.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.payloadBytes)) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        byte[] bytes = this.payloadBytes;
        // Flag 2 is Base64.NO_WRAP, keeping the text on one line. A null payload prints as empty.
        Object encodeToString = bytes == null ? "" : Base64.encodeToString(bytes, 2);
        return "TransportContext(" + this.backendName + ", " + this.priority + ", " + encodeToString + ")";
    }
}

/*
 * One class takes two roles, selected by kind. With kind 3 it collects backendName, extras and
 * priority, and build turns them into a TransportContext. With kind 4 its final fields carry the
 * encodings, context and runtime given at construction. The one-argument constructor leaves those
 * three final fields null.
 */
package app.bridge;

import java.util.Set;

import transport.Priority;
import transport.TransportContext;
import transport.TransportRuntime;

/**
 * Two roles chosen by kind. Kind 3: TransportContext builder (backend name, extras, priority;
 * build() builds). Kind 4: the transport factory returned by
 * TransportRuntime.newTransportRequest (supported encodings, target context, runtime).
 */
public final class TransportBuilder {
    public final int kind;
    public String backendName;
    public byte[] extras;
    public Priority priority;
    public final Set supportedEncodings;
    public final TransportContext context;
    public final TransportRuntime runtime;

    public TransportBuilder(int kind) {
        this(null, null, null, kind);
    }

    public TransportBuilder(Set supportedEncodings, TransportContext context, TransportRuntime runtime, int kind) {
        this.supportedEncodings = supportedEncodings;
        this.context = context;
        this.runtime = runtime;
        this.kind = kind;
    }

    public TransportContext build() {
        // Every missing required field is gathered before failing, so a builder lacking both
        // reports " backendName priority"; extras may stay null.
        String missing = "";
        if (this.backendName == null) {
            missing = " backendName";
        }
        if (this.priority == null) {
            missing = missing + " priority";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new TransportContext(this.backendName, this.extras, this.priority);
    }
}

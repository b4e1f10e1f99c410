package app.bridge;

import java.util.Set;

import transport.ServiceRegistry;
import transport.TransportContext;
import transport.TransportRuntime;

/**
 * Two roles chosen by kind. Kind 3: TransportContext builder (S backend name, T extras, U
 * priority; b() builds). Kind 4: the transport factory returned by
 * TransportRuntime.newTransportRequest (supported encodings, target context, runtime).
 */
public final class m_2 {
    public final int kind;
    public String S;
    public byte[] T;
    public ServiceRegistry U;
    public final Set supportedEncodings;
    public final TransportContext context;
    public final TransportRuntime runtime;

    public m_2(int kind) {
        this(null, null, null, kind);
    }

    public m_2(Set supportedEncodings, TransportContext context, TransportRuntime runtime, int kind) {
        this.supportedEncodings = supportedEncodings;
        this.context = context;
        this.runtime = runtime;
        this.kind = kind;
    }

    public TransportContext b() {
        String missing = "";
        if (this.S == null) {
            missing = " backendName";
        }
        if (this.U == null) {
            missing = missing + " priority";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new TransportContext(this.S, this.T, this.U);
    }
}

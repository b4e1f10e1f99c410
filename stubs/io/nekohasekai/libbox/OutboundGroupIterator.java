// Stand-in for libbox's OutboundGroupIterator (the Go VPN core, not available here).
package io.nekohasekai.libbox;

public interface OutboundGroupIterator {
    boolean hasNext();

    OutboundGroup next();
}

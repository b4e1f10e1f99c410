// Stand-in for libbox's LocalDNSTransport (the Go VPN core, not available here): DNS the platform answers.
package io.nekohasekai.libbox;

public interface LocalDNSTransport {
    boolean raw();

    void exchange(ExchangeContext context, byte[] message);

    void lookup(ExchangeContext context, String network, String domain);
}

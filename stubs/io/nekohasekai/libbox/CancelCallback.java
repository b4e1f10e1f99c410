// Stand-in for libbox's cancel callback of ExchangeContext (the Go VPN core, not available here).
package io.nekohasekai.libbox;

public interface CancelCallback {
    void call();
}

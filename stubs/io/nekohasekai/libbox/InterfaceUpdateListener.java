// Stand-in for libbox's InterfaceUpdateListener (the Go VPN core, not available here).
package io.nekohasekai.libbox;

public interface InterfaceUpdateListener {
    void updateDefaultInterface(String name, int index, boolean isExpensive, boolean isConstrained);
}

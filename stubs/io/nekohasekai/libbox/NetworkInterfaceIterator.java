// Stand-in for libbox's NetworkInterfaceIterator (the Go VPN core, not available here).
package io.nekohasekai.libbox;

public interface NetworkInterfaceIterator {
    boolean hasNext();

    NetworkInterface next();
}

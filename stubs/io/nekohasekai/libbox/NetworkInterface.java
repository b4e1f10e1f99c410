// Stand-in for libbox's NetworkInterface (the Go VPN core, not available here): a plain holder.
package io.nekohasekai.libbox;

public final class NetworkInterface {
    public String name;
    public int index;
    public int mtu;
    public String addresses;
}

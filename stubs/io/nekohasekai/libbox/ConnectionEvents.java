// Stand-in for libbox's ConnectionEvents (the Go VPN core, not available here); no member is read.
package io.nekohasekai.libbox;

public final class ConnectionEvents {
}

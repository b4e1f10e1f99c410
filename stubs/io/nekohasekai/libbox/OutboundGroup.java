// Stand-in for libbox's OutboundGroup (the Go VPN core, not available here); no member is read.
package io.nekohasekai.libbox;

public final class OutboundGroup {
}

// Stand-in for libbox's StatusMessage (the Go VPN core, not available here): what the core measures,
// filled by CommandServer from the running process and the traffic the service reports.
package io.nekohasekai.libbox;

public final class StatusMessage {
    /** Heap bytes in use. */
    public long memory;
    /** Open connections (this stand-in carries none). */
    public int connectionsOut;
    /** Bytes per second since the previous message. */
    public long uplink;
    public long downlink;
    /** Bytes since the service started. */
    public long uplinkTotal;
    public long downlinkTotal;
}

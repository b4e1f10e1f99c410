// Stand-in for libbox's CommandClientHandler (the Go VPN core, not available here).
package io.nekohasekai.libbox;

public interface CommandClientHandler {
    void clearLogs();

    void connected();

    void disconnected(String message);

    void initializeClashMode(StringIterator modes, String current);

    void updateClashMode(String mode);

    void writeConnectionEvents(ConnectionEvents events);

    void writeGroups(OutboundGroupIterator groups);

    void writeLogs(LogIterator logs);

    void writeStatus(StatusMessage status);

    void setDefaultLogLevel(int level);
}

// Stand-in for libbox's log entry (the Go VPN core, not available here): one line of the core's log.
package io.nekohasekai.libbox;

public final class LogEntry {
    private final String message;

    public LogEntry(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

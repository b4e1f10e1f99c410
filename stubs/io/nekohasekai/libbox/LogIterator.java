// Stand-in for libbox's LogIterator (the Go VPN core, not available here).
package io.nekohasekai.libbox;

public interface LogIterator {
    boolean hasNext();

    LogEntry next();
}

// Stand-in for libbox's CommandClientOptions (the Go VPN core, not available here).
package io.nekohasekai.libbox;

import java.util.ArrayList;
import java.util.List;

public final class CommandClientOptions {
    final List<Integer> commands = new ArrayList<>();
    long statusInterval = 1_000_000_000L;

    /** 0 log, 1 status, 2 groups, 3 clash mode. */
    public void addCommand(int command) {
        commands.add(command);
    }

    /** Nanoseconds between status messages. */
    public void setStatusInterval(long interval) {
        statusInterval = interval;
    }
}

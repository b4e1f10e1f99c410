// Stand-in for libbox's CommandServer (the Go VPN core, not available here): the in-process server the
// VPN service runs. Log clients (command 0) get on connect the buffered lines that their handler has not
// had yet, and then every new line; status clients (command 1) get a StatusMessage at their interval,
// measured from this process and the traffic counters the service reports.
package io.nekohasekai.libbox;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CommandServer {
    private static volatile CommandServer running;

    private final int maxLines;
    private final ArrayDeque<String> lines = new ArrayDeque<>();
    /** Lines written so far: the last buffered line is line number written. */
    private long written;
    /** The number of the last line each handler got, so a reconnecting handler gets no line twice. */
    private final Map<CommandClientHandler, Long> delivered = new HashMap<>();
    /** Connected clients, with their status task (null when the client asked for no status). */
    private final Map<CommandClient, ScheduledFuture<?>> clients = new LinkedHashMap<>();
    private ScheduledExecutorService executor;
    private long uplinkTotal;
    private long downlinkTotal;

    public CommandServer(int maxLines) {
        this.maxLines = maxLines;
    }

    /** The started server, or null. */
    public static CommandServer running() {
        return running;
    }

    public synchronized void start() {
        if (executor != null) return;
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "libbox-command-server");
            thread.setDaemon(true);
            return thread;
        });
        running = this;
    }

    /** Lines already queued reach their clients, which then get disconnected("closed"); later connects fail. */
    public void close() {
        List<CommandClient> gone;
        ScheduledExecutorService closing;
        synchronized (this) {
            if (executor == null) return;
            if (running == this) running = null;
            gone = new ArrayList<>(clients.keySet());
            closing = executor;
            executor = null;
        }
        closing.execute(() -> {
            synchronized (this) {
                clients.clear();
            }
            for (CommandClient client : gone) {
                client.serverClosed();
                call(() -> client.handler.disconnected("closed"));
            }
        });
        closing.shutdown();
    }

    public void writeLog(String line) {
        synchronized (this) {
            lines.addLast(line);
            while (lines.size() > maxLines) lines.removeFirst();
            long number = ++written;
            push(0, client -> {
                client.handler.writeLogs(logs(List.of(line)));
                got(client.handler, number);
            });
        }
    }

    /** Byte totals since the service started. */
    public synchronized void setTraffic(long uplinkTotal, long downlinkTotal) {
        this.uplinkTotal = uplinkTotal;
        this.downlinkTotal = downlinkTotal;
    }

    synchronized void attach(CommandClient client) throws Exception {
        if (executor == null) throw new Exception("command server closed");
        List<Integer> commands = client.options.commands;
        int unseen = (int) Math.min(lines.size(), written - delivered.getOrDefault(client.handler, 0L));
        List<String> replay = commands.contains(0) ? new ArrayList<>(lines).subList(lines.size() - unseen, lines.size()) : List.of();
        long last = written;
        executor.execute(() -> {
            if (!attached(client)) return;
            call(client.handler::connected);
            if (!replay.isEmpty()) {
                call(() -> client.handler.writeLogs(logs(replay)));
                got(client.handler, last);
            }
        });
        ScheduledFuture<?> status = null;
        if (commands.contains(1)) {
            long interval = Math.max(client.options.statusInterval, 1_000_000L);
            status = executor.scheduleAtFixedRate(new StatusTask(client), 0, interval, TimeUnit.NANOSECONDS);
        }
        clients.put(client, status);
    }

    synchronized void detach(CommandClient client) {
        ScheduledFuture<?> status = clients.remove(client);
        if (status != null) status.cancel(false);
    }

    private synchronized boolean attached(CommandClient client) {
        return clients.containsKey(client);
    }

    private synchronized void got(CommandClientHandler handler, long number) {
        if (number > delivered.getOrDefault(handler, 0L)) delivered.put(handler, number);
    }

    private interface Delivery {
        void to(CommandClient client);
    }

    /** Called under the lock: queues the delivery for the clients that asked for the command. */
    private void push(int command, Delivery delivery) {
        if (executor == null) return;
        for (CommandClient client : clients.keySet()) {
            if (!client.options.commands.contains(command)) continue;
            executor.execute(() -> {
                if (attached(client)) call(() -> delivery.to(client));
            });
        }
    }

    /** A failing handler must not stop the server thread or a status task. */
    private static void call(Runnable runnable) {
        try {
            runnable.run();
        } catch (RuntimeException ignored) {
        }
    }

    private static LogIterator logs(List<String> messages) {
        Iterator<String> iterator = messages.iterator();
        return new LogIterator() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public LogEntry next() {
                return new LogEntry(iterator.next());
            }
        };
    }

    private final class StatusTask implements Runnable {
        private final CommandClient client;
        private long lastNanos;
        private long lastUplink;
        private long lastDownlink;

        StatusTask(CommandClient client) {
            this.client = client;
        }

        @Override
        public void run() {
            StatusMessage status = new StatusMessage();
            synchronized (CommandServer.this) {
                status.uplinkTotal = uplinkTotal;
                status.downlinkTotal = downlinkTotal;
            }
            Runtime runtime = Runtime.getRuntime();
            status.memory = runtime.totalMemory() - runtime.freeMemory();
            long now = System.nanoTime();
            if (lastNanos != 0 && now > lastNanos) {
                double seconds = (now - lastNanos) / 1e9;
                status.uplink = Math.max(0, (long) ((status.uplinkTotal - lastUplink) / seconds));
                status.downlink = Math.max(0, (long) ((status.downlinkTotal - lastDownlink) / seconds));
            }
            lastNanos = now;
            lastUplink = status.uplinkTotal;
            lastDownlink = status.downlinkTotal;
            if (attached(client)) call(() -> client.handler.writeStatus(status));
        }
    }
}

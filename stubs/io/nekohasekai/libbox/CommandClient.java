// Stand-in for libbox's CommandClient (the Go VPN core, not available here): a client of the in-process
// CommandServer that the VPN service runs; the server calls the handler with the requested commands.
package io.nekohasekai.libbox;

import java.util.concurrent.atomic.AtomicInteger;

public final class CommandClient {
    private static final AtomicInteger nextRef = new AtomicInteger(1);

    public final int refnum;
    final CommandClientHandler handler;
    final CommandClientOptions options;
    private CommandServer server;

    public CommandClient(CommandClientHandler handler, CommandClientOptions options) {
        this.handler = handler;
        this.options = options;
        this.refnum = nextRef.getAndIncrement();
    }

    /** Fails when no command server is running or this client is already connected. */
    public void connect() throws Exception {
        CommandServer target = CommandServer.running();
        if (target == null) throw new Exception("command server not running");
        synchronized (this) {
            if (server != null) throw new IllegalStateException("already connected");
            server = target;
        }
        try {
            target.attach(this);
        } catch (Exception e) {
            synchronized (this) {
                server = null;
            }
            throw e;
        }
    }

    public void disconnect() {
        CommandServer target;
        synchronized (this) {
            target = server;
            server = null;
        }
        if (target != null) target.detach(this);
    }

    synchronized void serverClosed() {
        server = null;
    }
}

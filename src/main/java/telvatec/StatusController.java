package telvatec;

import coroutines.Dispatch;
import coroutines.Launcher;
import coroutines.Scope;

import scheduling.DefaultScheduler;
import scheduling.IoScheduler;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

public final class StatusController {

    public final Scope scope;
    public final FlutterRalsavoPlugin plugin;
    public final CommandSession session;

    public StatusController(
        Scope scope,
        FlutterRalsavoPlugin plugin
    ) {
        this.scope = scope;
        this.plugin = plugin;

        // The session is built last, after plugin is set, and receives this controller through
        // StatusForwarder.
        this.session = new CommandSession(scope, CommandType.Status, new StatusForwarder(this));
    }

    /**
     * Skips only a connected session; a pending connect is rejected later by
     * CommandSession.connect. The start job runs on the IO scheduler.
     */
    public final void connect() {
        if (session.isConnected()) return;
        // Read only for its class initialisation.
        DefaultScheduler defaultScheduler = Dispatch.defaultScheduler;
        Launcher.launch(scope, IoScheduler.INSTANCE, new StartStatusJob(this, null), 2);
    }

    /**
     * Always launches a stop job, even when nothing is connected; disconnect then returns early
     * because no client is held.
     */
    public final void disconnect() {
        // Read only for its class initialisation.
        DefaultScheduler defaultScheduler = Dispatch.defaultScheduler;
        Launcher.launch(scope, IoScheduler.INSTANCE, new StopStatusJob(this, null), 2);
    }
}

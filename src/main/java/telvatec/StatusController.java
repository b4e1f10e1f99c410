/*
 * Drives the status CommandSession for a plugin. connect and disconnect launch start and stop jobs
 * on the IO dispatcher, and a StatusForwarder passes status updates back to the plugin.
 */
package telvatec;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Dispatchers;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

public final class StatusController {

    public final CoroutineScope scope;
    public final FlutterRalsavoPlugin plugin;
    public final CommandSession session;

    public StatusController(
        CoroutineScope scope,
        FlutterRalsavoPlugin plugin
    ) {
        this.scope = scope;
        this.plugin = plugin;

        this.session = new CommandSession(scope, CommandType.Status, new StatusForwarder(this));
    }

    public final void connect() {
        // Returns early only for a live client. A pending connect still launches a job, and
        // CommandSession.connect then returns without doing anything.
        if (session.isConnected()) return;
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StartStatusJob(this, null));
    }

    public final void disconnect() {
        // Always launches a stop job, even when no client is held.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StopStatusJob(this, null));
    }
}

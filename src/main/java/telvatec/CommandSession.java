/*
 * Manages one libbox command client of a fixed CommandType inside a coroutine scope and reports
 * through a ClientListener. connect claims the connecting flag under lock, builds a client for the
 * type's command id and hands it to a ClientConnectJob on the IO dispatcher. disconnect takes the
 * current client under the same lock and releases it. The client field and the connecting flag are
 * shared with the start and stop jobs, which update connecting under this lock.
 */
package telvatec;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import go.Seq;

import io.nekohasekai.libbox.CommandClient;
import io.nekohasekai.libbox.CommandClientOptions;

import app.plugin.MultiAdapter;

import kotlinx.coroutines.Dispatchers;

public final class CommandSession {

  public final CommandType connectionType;
  public final CoroutineScope scope;
  public final ClientListener listener;
  public CommandClient client;
  public final Object lock;
  public volatile boolean connecting;

  public final MultiAdapter handler;

  public CommandSession(
    CoroutineScope scope,
    CommandType type,
    ClientListener listener
  ) {
    this.scope = scope;
    this.connectionType = type;
    this.listener = listener;
    this.handler = new MultiAdapter(15, this);
    this.lock = new Object();
  }

  public final void connect() {
    synchronized(lock) {
      // Returning while a connect is pending or a client exists prevents building a second client.
      // Once set, connecting stays true until the start job's failure path or a stop job clears
      // it.
      if (connecting || client != null) return;
      connecting = true;
    }

    // Releases any client still held before the new one is built.
    disconnect();

    CommandClientOptions options = new CommandClientOptions();

    // libbox command id requested for this connection type
    var commandVal = switch(connectionType) {
      case Status -> {
        yield 1;
      }

      case Groups -> {
        yield 2;
      }

      case GroupOnly -> {
        yield 2;
      }

      case Log -> {
        yield 0;
      }

      case ClashMode -> {
        yield 3;
      }
    };

    options.addCommand(commandVal);

    options.setStatusInterval(2000000000L);

    CommandClient cmdClient = new CommandClient(handler, options);

    // connect itself neither stores the new client in the client field nor clears connecting.
    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClientConnectJob(cmdClient, this, null));
  }

  public final void disconnect() {
    CommandClient prev;
    synchronized(lock) {
      // Swapping the client out under the lock means only one caller receives a given client to
      // release.
      prev = client;
      client = null;
    }

    if (prev == null) {
      return;
    }

    // Each release step runs even if the previous one threw. Failures are wrapped by createFailure
    // and dropped, and connecting is left unchanged.
    try {
      prev.disconnect();
    } catch (Throwable error) {
      ResultKt.createFailure(error);
    }

    try {
      Seq.destroyRef(prev.refnum);
    } catch (Throwable error) {
      ResultKt.createFailure(error);
    }
  }

  public final boolean isConnected() {
    synchronized(lock) {
      // A session counts as connected only when a client is set and no connect is pending.
      return client != null && !connecting;
    }
  }
}

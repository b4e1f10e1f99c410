/*
 * Connects a command client on a coroutine and records the outcome in the shared session. Writes
 * to the session's client and connecting fields happen under session.lock. On success the session
 * takes the client. On failure connecting is still cleared, and the client is disconnected and its
 * reference released.
 */
package telvatec;

import go.Seq;

import io.nekohasekai.libbox.CommandClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Connects a new command client for the session. On success the client is stored and connecting
 * cleared under the session lock; on failure connecting is cleared and the client released.
 */
public final class ClientConnectJob extends SuspendLambda implements Function2<Object, Object, Object> {

  public final CommandClient client;
  public final CommandSession session;

  @Override
  public final Object invoke(Object receiver, Object completion) {
    // Each invocation builds a fresh job from the stored client and session, then runs its body
    // once.
    return ((ClientConnectJob) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new ClientConnectJob(client, session, continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Rethrows the error if the resumption value is a failure.
    ResultKt.throwOnFailure(obj);
    try {
      client.connect();
      // The client is published and connecting cleared in one locked step, so readers never see
      // one change without the other.
      synchronized (session.lock) {
        session.client = client;
        session.connecting = false;
      }
    } catch (Exception exception) {
      synchronized (session.lock) {
        session.connecting = false;
      }
      // Cleanup errors are swallowed so the reference below is still released.
      try {
        client.disconnect();
      } catch (Throwable error) {
      }
      try {
        Seq.destroyRef(client.refnum);
      } catch (Throwable error) {
      }
    }
    return Unit.INSTANCE;
  }

  public ClientConnectJob(CommandClient client, CommandSession session, Continuation continuation) {
    // Arity 2 matches the scope-and-continuation shape of Function2.
    super(2, continuation);
    this.client = client;
    this.session = session;
  }
}

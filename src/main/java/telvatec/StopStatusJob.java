package telvatec;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StopStatusJob extends SuspendLambda implements Function2<Object, Object, Object> {

  public final StatusController controller;

  @Override
  public final Object invoke(Object receiver, Object completion) {
    return ((StopStatusJob) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation resumable) {
    return new StopStatusJob(controller, resumable);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    ResultKt.throwOnFailure(obj);
    try {
      CommandSession commandsession = controller.session;
      // Clearing connecting under the session lock before disconnecting lets a later connect start
      // even if a start never finished. Exceptions are swallowed and Unit.INSTANCE is always returned.
      synchronized (commandsession.lock) {
        commandsession.connecting = false;
      }
      commandsession.disconnect();
    } catch (Exception exception) {
    }
    return Unit.INSTANCE;
  }

  public StopStatusJob(StatusController controller, Continuation resumable) {
      super(2, resumable);
      this.controller = controller;
  }
}

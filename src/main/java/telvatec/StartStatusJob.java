/*
 * Coroutine body that opens the status controller's command session. If connect throws, it resets
 * the pending flag and logs the error instead of propagating it.
 */
package telvatec;

import android.util.Log;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StartStatusJob extends SuspendLambda implements Function2<Object, Object, Object> {

  public final StatusController controller;

  @Override
  public final Object invoke(Object receiver, Object completion) {
    // Creates a new job for the given continuation and runs its body once with Unit.
    return ((StartStatusJob) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation resumable) {
    return new StartStatusJob(controller, resumable);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // A failure result passed in is rethrown before any work starts.
    ResultKt.throwOnFailure(obj);
    try {
      controller.session.connect();
    } catch (Exception exception) {
      // Clears the pending flag that connect set, so the next status check can connect again.
      synchronized (controller.session.lock) {
        controller.session.connecting = false;
      }
      // The error is only logged, so the launched job completes normally.
      Log.e("StartStatusJob", "status session connect failed", exception);
    }
    return Unit.INSTANCE;
  }

  public StartStatusJob(StatusController controller, Continuation resumable) {
      // Arity 2 matches Function2's receiver and continuation arguments.
      super(2, resumable);
      this.controller = controller;
  }
}

package telvatec;

import base.UnitValue;

import common.Results;

import coroutines.Scope;

import functions.CoroutineBlock;

import resume.Resumable;

import tasks.SuspendBlock;

public final class StopStatusJob extends SuspendBlock implements CoroutineBlock {

  public final StatusController controller;

  @Override
  public final Object invoke(Object obj, Object obj1) {
    return ((StopStatusJob) create((Scope) obj, (Resumable) obj1)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public final Resumable create(Object obj, Resumable resumable) {
    return new StopStatusJob(controller, resumable);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    Results.throwOnFailure(obj);
    try {
      CommandSession commandsession = controller.session;
      // Clearing connecting under the session lock before disconnecting lets a later connect start
      // even if a start never finished. Exceptions are swallowed and UnitValue is always returned.
      synchronized (commandsession.lock) {
        commandsession.connecting = false;
      }
      commandsession.disconnect();
    } catch (Exception exception) {
    }
    return UnitValue.INSTANCE;
  }

  public StopStatusJob(StatusController obj, Resumable resumable) {
      super(2, resumable);
      controller = obj;
  }
}

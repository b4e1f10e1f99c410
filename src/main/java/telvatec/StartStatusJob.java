package telvatec;

import base.UnitValue;

import common.Results;

import coroutines.Scope;

import functions.CoroutineBlock;

import resume.Resumable;

import tasks.SuspendBlock;

public final class StartStatusJob extends SuspendBlock implements CoroutineBlock {

  public final StatusController controller;

  @Override
  public final Object invoke(Object obj, Object obj1) {
    // Each call builds a fresh job and runs it at once.
    return ((StartStatusJob) create((Scope) obj, (Resumable) obj1)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public final Resumable create(Object obj, Resumable resumable) {
    return new StartStatusJob(controller, resumable);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    Results.throwOnFailure(obj);
    try {
      controller.session.connect();
    } catch (Exception exception) {
    }
    return UnitValue.INSTANCE;
  }

  public StartStatusJob(StatusController obj, Resumable resumable) {
      super(2, resumable);
      controller = obj;
  }
}

/*
 * Coroutine body that initializes the platform AppContext with its own current value and swallows
 * any error from doing so. create stores the scope it is given on the new instance, and
 * invokeSuspend reads it back. The body returns Unit even when init throws.
 */
package app.ralsavo.control;

import kotlin.ResultKt;

import platform.AppContext;

/**
 * invoke builds a fresh instance through create and runs it at once with the unit value.
 */
public final class StartContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The receiver handed to create; it stays null on an instance built by the constructor
     * directly.
     */
    public Object scope;

    public StartContinuation(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        StartContinuation startContinuation = (StartContinuation) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        startContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The arity is fixed at 2 for every instance made here, matching the two-argument invoke.
        StartContinuation startContinuation = new StartContinuation(2, continuation);
        startContinuation.scope = obj;
        return startContinuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // Rethrows when resumed with a failure, before init is attempted.
        ResultKt.throwOnFailure(result);
        try {
            Object lock = PluginGlobals.lock;
            AppContext.init(AppContext.get());
        } catch (Throwable th) {
            // Any Throwable, Errors included, is caught here; the failure value built from it is
            // dropped, so the caller sees Unit either way.
            ResultKt.createFailure(th);
        }
        return kotlin.Unit.INSTANCE;
    }
}

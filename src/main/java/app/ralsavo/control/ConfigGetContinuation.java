/*
 * Coroutine body that reads the stored configuration and answers one method-channel result with
 * it. invoke creates a fresh copy bound to the same result and runs invokeSuspend at once. An
 * exception from the read becomes a CONFIG_GET_ERROR error on that result, so a failed read still
 * gets a reply.
 */
package app.ralsavo.control;

import config.ConfigStore;

import kotlin.ResultKt;

public final class ConfigGetContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final io.flutter.plugin.common.MethodChannel.Result result;

    public ConfigGetContinuation(io.flutter.plugin.common.MethodChannel.Result resultCallback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.result = resultCallback;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ConfigGetContinuation configGetContinuation = (ConfigGetContinuation) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        configGetContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ConfigGetContinuation(this.result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        io.flutter.plugin.common.MethodChannel.Result callback = this.result;
        // Rethrows when the coroutine was resumed with a failure, before the callback is touched.
        ResultKt.throwOnFailure(result);
        try {
            callback.success(ConfigStore.readConfig());
        } catch (Exception e) {
            // The message comes from the exception and is null when it has none.
            callback.error("CONFIG_GET_ERROR", e.getMessage(), null);
        }
        return kotlin.Unit.INSTANCE;
    }
}

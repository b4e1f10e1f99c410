/*
 * Coroutine body that saves a configuration JSON string and reports the outcome on one
 * method-channel result. The JSON and callback are fixed at construction, and create copies them
 * into each new instance; invoke runs the body synchronously with Unit. Three outcomes are kept
 * apart: true on success, CONFIG_SAVE_FAILED when the store returns false, and CONFIG_SAVE_ERROR
 * when it throws.
 */
package app.ralsavo.control;

import config.ConfigStore;

import kotlin.ResultKt;

public final class ConfigSaveContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final String configJson;

    public final io.flutter.plugin.common.MethodChannel.Result result;

    public ConfigSaveContinuation(String configJson, io.flutter.plugin.common.MethodChannel.Result resultCallback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.configJson = configJson;
        this.result = resultCallback;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ConfigSaveContinuation configSaveContinuation = (ConfigSaveContinuation) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        configSaveContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ConfigSaveContinuation(this.configJson, this.result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        io.flutter.plugin.common.MethodChannel.Result callback = this.result;
        ResultKt.throwOnFailure(result);
        try {
            // A false return is a handled refusal, distinct from the exception branch, so callers
            // can tell the two cases apart by error code.
            if (ConfigStore.saveConfig(this.configJson)) {
                callback.success(Boolean.TRUE);
            } else {
                callback.error("CONFIG_SAVE_FAILED", "Failed to save configuration", null);
            }
        } catch (Exception e) {
            // The message is taken from the exception and may be null.
            callback.error("CONFIG_SAVE_ERROR", e.getMessage(), null);
        }
        return kotlin.Unit.INSTANCE;
    }
}

package app.ralsavo.control;

import config.ConfigStore;

import i2.x7;

public final class ConfigSaveContinuation extends x4.h_2 implements F4.p {

    public final String configJson;

    public final j4.q_2 result;

    public ConfigSaveContinuation(String str, j4.q_2 resultCallback, v4.c_2 continuation) {
        super(2, continuation);
        this.configJson = str;
        this.result = resultCallback;
    }

    @Override
    public final Object c(Object receiver, Object completion) {
        ConfigSaveContinuation configSaveContinuation = (ConfigSaveContinuation) g((P4.u_2) receiver, (v4.c_2) completion);
        s4.i_2 unit = s4.i_2.a;
        configSaveContinuation.j(unit);
        return unit;
    }

    @Override
    public final v4.c_2 g(Object obj, v4.c_2 continuation) {
        // Each run gets a fresh instance carrying the same JSON and callback.
        return new ConfigSaveContinuation(this.configJson, this.result, continuation);
    }

    @Override
    public final Object j(Object result) {
        j4.q_2 callback = this.result;
        x7.b(result);
        try {
            // A false return and a thrown exception are reported with different codes:
            // CONFIG_SAVE_FAILED and CONFIG_SAVE_ERROR.
            if (ConfigStore.saveConfig(this.configJson)) {
                callback.c(Boolean.TRUE);
            } else {
                callback.b("CONFIG_SAVE_FAILED", "Failed to save configuration", null);
            }
        } catch (Exception e) {
            // The reply runs on this coroutine's thread. The exception message may be null.
            callback.b("CONFIG_SAVE_ERROR", e.getMessage(), null);
        }
        return s4.i_2.a;
    }
}

package app.ralsavo.control;

import config.ConfigStore;

import i2.x7;

public final class ConfigGetContinuation extends x4.h_2 implements F4.p {
    public final j4.q_2 result;

    public ConfigGetContinuation(j4.q_2 resultCallback, v4.c_2 continuation) {
        super(2, continuation);
        this.result = resultCallback;
    }

    @Override
    public final Object c(Object receiver, Object completion) {
        ConfigGetContinuation configGetContinuation = (ConfigGetContinuation) g((P4.u_2) receiver, (v4.c_2) completion);
        s4.i_2 unit = s4.i_2.a;
        configGetContinuation.j(unit);
        return unit;
    }

    @Override
    public final v4.c_2 g(Object obj, v4.c_2 continuation) {
        return new ConfigGetContinuation(this.result, continuation);
    }

    @Override
    public final Object j(Object result) {
        j4.q_2 callback = this.result;
        x7.b(result);
        try {
            // readConfig and the reply both run on this coroutine's thread; nothing is posted to
            // the main looper.
            callback.c(ConfigStore.readConfig());
        } catch (Exception e) {
            // Every Exception maps to CONFIG_GET_ERROR. Its message may be null.
            callback.b("CONFIG_GET_ERROR", e.getMessage(), null);
        }
        return s4.i_2.a;
    }
}

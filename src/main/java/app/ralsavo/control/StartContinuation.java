package app.ralsavo.control;

import i2.x7;

import platform.AppContext;

/**
 * c builds a fresh instance through g and runs it at once with the unit value.
 */
public final class StartContinuation extends x4.h_2 implements F4.p {
    public Object scope;

    public StartContinuation(int arity, v4.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object c(Object receiver, Object completion) {
        StartContinuation startContinuation = (StartContinuation) g((P4.u_2) receiver, (v4.c_2) completion);
        s4.i_2 unit = s4.i_2.a;
        startContinuation.j(unit);
        return unit;
    }

    @Override
    public final v4.c_2 g(Object obj, v4.c_2 continuation) {
        StartContinuation startContinuation = new StartContinuation(2, continuation);
        startContinuation.scope = obj;
        return startContinuation;
    }

    @Override
    public final Object j(Object result) {
        P4.u_2 coroutineScope = (P4.u_2) this.scope;
        x7.b(result);
        try {
            // Reading lock forces the PluginGlobals static initializer to run before init.
            Object lock = PluginGlobals.lock;
            AppContext.init(AppContext.get());
        } catch (Throwable th) {
            x7.a(th);
        }
        return s4.i_2.a;
    }
}

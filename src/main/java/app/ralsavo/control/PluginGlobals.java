package app.ralsavo.control;

import P4.F_2;

import P4.n0;

import android.content.Context;

import i2.J7;

public abstract class PluginGlobals {

    public static volatile boolean initialized;

    public static Context appContext;

    public static final s4.f_2 lazyFirst;
    public static final Object lock;

    public static final s4.f_2 lazySecond;

    public static final s4.f_2 lazyThird;
    public static final U4.d_2 scope;

    static {
        // Every field is set once here when the class first loads. The three lazies differ only in
        // supplier index 0, 1 and 2.
        lock = new Object();
        n0 job = new n0();
        W4.f_2 defaultDispatcher = F_2.a;
        scope = P4.x_2.b(J7.c(job, W4.e.T));
        lazyFirst = new s4.f_2(new SystemServiceSupplier(0));
        lazySecond = new s4.f_2(new SystemServiceSupplier(1));
        lazyThird = new s4.f_2(new SystemServiceSupplier(2));
    }
}

package app.ralsavo.control;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Job;

import android.content.Context;

import kotlinx.coroutines.Dispatchers;

public abstract class PluginGlobals {

    public static volatile boolean initialized;

    public static Context appContext;

    public static final kotlin.Lazy lazyFirst;
    public static final Object lock;

    public static final kotlin.Lazy lazySecond;

    public static final kotlin.Lazy lazyThird;
    public static final CoroutineScope scope;

    static {
        // Every field is set once here when the class first loads. The three lazies differ only in
        // supplier index 0, 1 and 2.
        lock = new Object();
        Job job = kotlinx.coroutines.JobKt.Job(null);
        scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
        lazyFirst = kotlin.LazyKt.lazy(new SystemServiceSupplier(0));
        lazySecond = kotlin.LazyKt.lazy(new SystemServiceSupplier(1));
        lazyThird = kotlin.LazyKt.lazy(new SystemServiceSupplier(2));
    }
}

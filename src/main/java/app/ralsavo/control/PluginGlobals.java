/*
 * Process-wide state for the plugin. It holds a lock object and a coroutine scope on the IO
 * dispatcher. It also holds three lazy values, each built from SystemServiceSupplier with selector
 * 0, 1 or 2, computed on first access and then reused. initialized and appContext start as false
 * and null and are not set here.
 */
package app.ralsavo.control;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Job;

import android.content.Context;

import kotlinx.coroutines.Dispatchers;

public abstract class PluginGlobals {

    public static volatile boolean initialized;

    public static Context appContext;

    public static final kotlin.Lazy lazyPowerManager;
    public static final Object lock;

    public static final kotlin.Lazy lazyConnectivityManager;

    public static final kotlin.Lazy lazyPackageManager;
    public static final CoroutineScope scope;

    static {
        lock = new Object();
        // A Job with no parent; cancelling it cancels every coroutine launched in scope.
        Job job = kotlinx.coroutines.JobKt.Job(null);
        scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
        lazyPowerManager = kotlin.LazyKt.lazy(new SystemServiceSupplier(0));
        lazyConnectivityManager = kotlin.LazyKt.lazy(new SystemServiceSupplier(1));
        lazyPackageManager = kotlin.LazyKt.lazy(new SystemServiceSupplier(2));
    }
}

package platform;

import android.content.Context;

import app.ralsavo.control.PluginGlobals;

/**
 * Process-wide holder of the application Context, kept in PluginGlobals.appContext.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        return PluginGlobals.appContext;
    }

    /**
     * One-time setup guarded by PluginGlobals.initialized under PluginGlobals.lock.
     */
    public static void init(Context context) {
        synchronized (PluginGlobals.lock) {
            if (PluginGlobals.initialized) {
                return;
            }
            Context app = context.getApplicationContext();
            PluginGlobals.appContext = app != null ? app : context;
            PluginGlobals.initialized = true;
        }
    }
}

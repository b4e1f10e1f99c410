/*
 * Returns the ConnectivityManager held in PluginGlobals.lazyConnectivityManager, cast from the
 * value that the holder's getValue returns.
 */
package platform;

import android.net.ConnectivityManager;

import app.ralsavo.control.PluginGlobals;

/**
 * The lazily made system services of PluginGlobals.
 */
public final class SystemServices {
    private SystemServices() {
    }

    public static ConnectivityManager connectivityManager() {
        return (ConnectivityManager) PluginGlobals.lazyConnectivityManager.getValue();
    }
}

package config;

import android.content.SharedPreferences;

import app.ralsavo.control.SystemServiceSupplier;

/**
 * The user's VPN configuration JSON, kept in the "flutter_ralsavo_preferences" SharedPreferences
 * (SystemServiceSupplier kind 3).
 */
public final class ConfigStore {
    public static final String KEY_CONFIG = "config";

    private ConfigStore() {
    }

    private static SharedPreferences preferences() {
        return (SharedPreferences) new SystemServiceSupplier(3).invoke();
    }

    /**
     * The saved config text, or "" when none was saved.
     */
    public static String readConfig() {
        return preferences().getString(KEY_CONFIG, "");
    }

    /**
     * False when the preferences could not be written.
     */
    public static boolean saveConfig(String json) {
        return preferences().edit().putString(KEY_CONFIG, json).commit();
    }
}

package camera;

import android.content.Context;

/**
 * Holds the Context PluginResultSupplier reads to reach the CameraManager.
 */
public class PluginContextHolder {
    public Context context;

    public PluginContextHolder(Context context) {
        this.context = context;
    }
}

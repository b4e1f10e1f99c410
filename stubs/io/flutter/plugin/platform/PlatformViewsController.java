// Stand-in for Flutter's platform-views controller: the views by id, the view-factory registry, the engine and the context.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    /** Stand-in for the platform-view registry: view type -> factory. */
    public static class Registry {
        public final Map<String, Object> factories = new HashMap<>();
    }

    public final SparseArray<Object> platformViews = new SparseArray<>();
    public final Registry registry = new Registry();
    public FlutterJNI flutterJNI;
    public Context context;

    public PlatformViewsController(Context context) {
        this.context = context;
    }
}

// Stand-in for Flutter's platform-views controller (io.flutter.plugin.platform.PlatformViewsController,
// obfuscated i): the views by id (X), the view-factory registry (R), the engine (U) and the context (S).
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.HashMap;
import java.util.Map;

public class i_2 {
    /** Stand-in for the platform-view registry: view type -> factory. */
    public static class Registry {
        public final Map<String, Object> a = new HashMap<>();
    }

    public final SparseArray<Object> X = new SparseArray<>();
    public final Registry R = new Registry();
    public FlutterJNI U;
    public Context S;

    public i_2(Context context) {
        this.S = context;
    }
}

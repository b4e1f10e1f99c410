// Stand-in for ML Kit's bundled (obfuscated) GeneratedMessageLite (not available here): the default-instance registry and the method dispatch.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class g0_2 {

    static final Map<Class<?>, g0_2> defaultInstances = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static void h(Class cls, g0_2 defaultInstance) {
        defaultInstances.put(cls, defaultInstance);
    }

    /**
     * Method numbers are MethodToInvoke ordinal + 1: 1 is-initialized, 2 set-initialized,
     * 3 message info, 4 new instance, 5 builder, 6 default instance, 7 parser.
     */
    public abstract Object m(int method, g0_2 argument);
}

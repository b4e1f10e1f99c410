// Stand-in for ML Kit's bundled GeneratedMessageLite (not available here): the default-instance registry and the method dispatch.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageLite {

    static final Map<Class<?>, GeneratedMessageLite> defaultInstances = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static void registerDefaultInstance(Class cls, GeneratedMessageLite defaultInstance) {
        defaultInstances.put(cls, defaultInstance);
    }

    /**
     * Method numbers are MethodToInvoke ordinal + 1: 1 is-initialized, 2 set-initialized,
     * 3 message info, 4 new instance, 5 builder, 6 default instance, 7 parser.
     */
    public abstract Object dynamicMethod(int method, GeneratedMessageLite argument);
}

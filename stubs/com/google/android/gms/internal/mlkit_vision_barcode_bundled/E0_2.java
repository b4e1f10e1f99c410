// Stand-in for ML Kit's bundled (obfuscated) RawMessageInfo (not available here): holds the default instance, the info string and its objects.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class E0_2 {

    public final g0_2 defaultInstance;
    public final String info;
    public final Object[] objects;

    public E0_2(g0_2 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

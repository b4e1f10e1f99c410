// Stand-in for ML Kit's bundled RawMessageInfo (not available here): holds the default instance, the info string and its objects.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class RawMessageInfo {

    public final GeneratedMessageLite defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

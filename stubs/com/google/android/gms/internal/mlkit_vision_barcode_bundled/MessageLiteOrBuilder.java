// Stand-in for ML Kit's bundled MessageLiteOrBuilder (not available here): a marker.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public interface MessageLiteOrBuilder {
}

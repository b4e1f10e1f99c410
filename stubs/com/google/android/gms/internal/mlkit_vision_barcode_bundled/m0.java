// Stand-in for ML Kit's bundled (obfuscated) Internal.ProtobufList (not available here): the list type of repeated fields.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.List;

public interface m0 extends List {
}

// Stand-in for ML Kit's bundled Internal.ProtobufList (not available here): the list type of repeated fields.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.List;

public interface ProtobufList extends List {
}

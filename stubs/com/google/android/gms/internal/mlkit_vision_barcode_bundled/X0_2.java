// Stand-in for an ML Kit-internal (obfuscated) proto message type (not available here): used only as a field type.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public abstract class X0_2 extends GeneratedMessageLite {
}

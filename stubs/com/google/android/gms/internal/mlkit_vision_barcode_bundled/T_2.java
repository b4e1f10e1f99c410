// Stand-in for an ML Kit-internal (obfuscated) proto enum (not available here): only the constant used as a default.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public enum T_2 {
    S
}

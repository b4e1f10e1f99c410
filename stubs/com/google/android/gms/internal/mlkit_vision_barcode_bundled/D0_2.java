// Stand-in for ML Kit's bundled (obfuscated) ProtobufArrayList (not available here): only its shared empty list U.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.AbstractList;

public final class D0_2 extends AbstractList implements m0 {

    public static final m0 U = new D0_2();

    private D0_2() {}

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}

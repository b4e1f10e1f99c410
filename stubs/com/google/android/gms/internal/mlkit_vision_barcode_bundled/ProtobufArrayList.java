// Stand-in for ML Kit's bundled ProtobufArrayList (not available here): only its shared empty list.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.AbstractList;

public final class ProtobufArrayList extends AbstractList implements ProtobufList {

    public static final ProtobufList EMPTY_LIST = new ProtobufArrayList();

    private ProtobufArrayList() {}

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}

// Stand-in for datatransport's Transformer (not available here): turns a payload into bytes.
package com.google.android.datatransport;

public interface Transformer {
    Object apply(Object payload);
}

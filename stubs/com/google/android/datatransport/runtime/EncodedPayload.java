// Stand-in for datatransport's EncodedPayload (not available here): encoding plus bytes, compared by value.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Encoding;

import java.util.Arrays;

public final class EncodedPayload {
    public final Encoding encoding;
    public final byte[] bytes;

    /**
     * A null encoding or null bytes are stored here; the library constructor throws
     * NullPointerException for either.
     */
    public EncodedPayload(Encoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncodedPayload)) {
            return false;
        }
        EncodedPayload other = (EncodedPayload) obj;
        return this.encoding.equals(other.encoding) && Arrays.equals(this.bytes, other.bytes);
    }

    @Override
    public int hashCode() {
        return ((this.encoding.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.bytes);
    }

    @Override
    public String toString() {
        return "EncodedPayload{encoding=" + this.encoding + ", bytes=[...]}";
    }
}

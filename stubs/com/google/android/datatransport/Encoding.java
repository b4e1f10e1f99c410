// Stand-in for datatransport's Encoding (not available here): a payload encoding name.
package com.google.android.datatransport;

public final class Encoding {
    public final String name;

    /**
     * A null name is kept here; the library's Encoding throws NullPointerException.
     */
    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof Encoding && this.name.equals(((Encoding) obj).name));
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}

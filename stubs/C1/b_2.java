// Stand-in for datatransport's obfuscated Encoding (not available here): a payload encoding name.
package C1;

public final class b_2 {
    public final String a;

    public b_2(String a) {
        this.a = a;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof b_2 && this.a.equals(((b_2) obj).a));
    }

    @Override
    public int hashCode() {
        return this.a.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + this.a + "\"}";
    }
}

// Stand-in for datatransport's obfuscated EncodedPayload (not available here): encoding plus bytes, compared by value.
package F1;

import java.util.Arrays;

public final class e {
    public final C1.b_2 a;
    public final byte[] b;

    public e(C1.b_2 a, byte[] b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof e)) {
            return false;
        }
        e other = (e) obj;
        return this.a.equals(other.a) && Arrays.equals(this.b, other.b);
    }

    @Override
    public int hashCode() {
        return ((this.a.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.b);
    }

    @Override
    public String toString() {
        return "EncodedPayload{encoding=" + this.a + ", bytes=[...]}";
    }
}

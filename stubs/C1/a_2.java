// Stand-in for datatransport's obfuscated Event (not available here): a payload with its priority.
package C1;

import transport.Priority;

public final class a_2 {
    public final Object a;
    public final Priority b;

    public a_2(Object a, Priority b) {
        this.a = a;
        this.b = b;
    }
}

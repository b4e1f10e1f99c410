// Stand-in for datatransport's obfuscated Event (not available here): a payload with its priority.
package C1;

import transport.ServiceRegistry;

public final class a_2 {
    public final Object a;
    public final ServiceRegistry b;

    public a_2(Object a, ServiceRegistry b) {
        this.a = a;
        this.b = b;
    }
}

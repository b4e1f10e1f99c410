// Stand-in for datatransport's obfuscated CCT destination (not available here): endpoint name, optional extras, supported encodings.
package D1;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class a_2 implements F1.d_2 {
    public static final Set d = Collections.unmodifiableSet(new HashSet(java.util.Arrays.asList(new C1.b_2("proto"), new C1.b_2("json"))));

    public final String a;
    public final String b;

    public a_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}

// Stand-in for gomobile's go.Seq (the Go binding runtime of libbox, not available here): releases the
// Go-side reference of a bound object; here nothing lives across a language boundary, so it only
// forgets the number.
package go;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Seq {
    private static final Set<Integer> refs = ConcurrentHashMap.newKeySet();

    public static int incRef(int refnum) {
        refs.add(refnum);
        return refnum;
    }

    public static void destroyRef(int refnum) {
        refs.remove(refnum);
    }
}

// Stand-in for gomobile's go.Seq (the Go binding runtime of libbox, not available here): releases the
// Go-side reference of a bound object; here nothing lives across a language boundary, so there is
// nothing to release.
package go;

public abstract class Seq {
    public static void destroyRef(int refnum) {
    }
}

// Stand-in for an obfuscated, unidentified class (not available here) built with a size; nothing reads it.
package q3;

public final class a_2 {
    public final int a;

    public a_2(int a) {
        this.a = a;
    }
}

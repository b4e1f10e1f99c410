// Stand-in for an obfuscated AndroidX lifecycle class (androidx.lifecycle.C_2, not available here):
// only its public no-arg constructor is used.
package androidx.lifecycle;

public class C_2 {
    public C_2() {
    }
}

// Stand-in for the obfuscated AndroidX activity-result launcher (androidx.lifecycle.V_2, the
// ActivityResultLauncher that the web-auth activity registers; not available here): it launches
// one input, here the Auth Tab intent.
package androidx.lifecycle;

public abstract class V_2 {
    public abstract void launch(Object input);
}

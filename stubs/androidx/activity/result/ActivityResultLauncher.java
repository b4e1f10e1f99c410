// Stand-in for AndroidX Activity's ActivityResultLauncher, the one that the web-auth activity
// registers (an AAR not available here): it launches one input, here the Auth Tab intent.
package androidx.activity.result;

public abstract class ActivityResultLauncher {
    public abstract void launch(Object input);
}

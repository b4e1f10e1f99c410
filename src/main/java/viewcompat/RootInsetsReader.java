package viewcompat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Reads a view's root window insets.
 */
public final class RootInsetsReader {
    private RootInsetsReader() {
    }

    /** Null before API 23 or while the view is not attached. */
    public static InsetsSnapshot getRootInsets(View view) {
        if (Build.VERSION.SDK_INT < 23) {
            return null;
        }
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new InsetsSnapshot(insets);
    }
}

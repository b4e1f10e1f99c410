package viewcompat;

import android.view.View;

import java.lang.reflect.Field;

/**
 * View-compat state loaded once: the View field that holds the attach info, or null when it
 * cannot be reached.
 */
public final class ViewCompatState {
    public static Field cachedField;

    static {
        try {
            cachedField = View.class.getDeclaredField("mAttachInfo");
            cachedField.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            cachedField = null;
        }
    }

    private ViewCompatState() {
    }
}

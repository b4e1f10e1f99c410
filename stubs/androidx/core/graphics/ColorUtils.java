// Stand-in for AndroidX core's ColorUtils (an AAR not available here): setAlphaComponent only.
package androidx.core.graphics;

public final class ColorUtils {

    private ColorUtils() {}

    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}

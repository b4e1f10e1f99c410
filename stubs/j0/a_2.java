// Stand-in for AndroidX core's ColorUtils (obfuscated j0.a_2, an AAR not available here): setAlphaComponent as d.
package j0;

public final class a_2 {

    private a_2() {}

    public static int d(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}

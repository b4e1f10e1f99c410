package viewcompat;

import android.os.Build;
import android.view.WindowInsets;

/**
 * Snapshot of a view's root window insets.
 */
public final class InsetsSnapshot {
    /** Reads the snapshot's insets by the compat type masks (1 status bars, 2 navigation bars, 8 IME, ...). */
    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /**
         * Whether every inset type in typeMask is visible. Before API 30 the platform cannot tell,
         * and the insets count as visible.
         */
        public boolean isVisible(int typeMask) {
            if (Build.VERSION.SDK_INT < 30) {
                return true;
            }
            int platformTypes = 0;
            for (int bit = 1; bit <= 256; bit <<= 1) {
                if ((typeMask & bit) != 0) {
                    platformTypes |= platformType(bit);
                }
            }
            return insets.isVisible(platformTypes);
        }

        private static int platformType(int compatType) {
            switch (compatType) {
                case 1:
                    return WindowInsets.Type.statusBars();
                case 2:
                    return WindowInsets.Type.navigationBars();
                case 4:
                    return WindowInsets.Type.captionBar();
                case 8:
                    return WindowInsets.Type.ime();
                case 16:
                    return WindowInsets.Type.systemGestures();
                case 32:
                    return WindowInsets.Type.mandatorySystemGestures();
                case 64:
                    return WindowInsets.Type.tappableElement();
                case 128:
                    return WindowInsets.Type.displayCutout();
                default:
                    return 0;
            }
        }
    }

    public final Impl impl;

    public InsetsSnapshot(WindowInsets insets) {
        this.impl = new Impl(insets);
    }
}

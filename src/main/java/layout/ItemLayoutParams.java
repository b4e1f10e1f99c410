package layout;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Child layout params that also carry the insets added by item decorations.
 */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}

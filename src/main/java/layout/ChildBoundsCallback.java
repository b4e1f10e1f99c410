package layout;

import android.view.View;

/**
 * Bounds of the parent and its children along one axis, used to test whether a child is visible.
 */
public interface ChildBoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}

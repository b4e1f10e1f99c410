// Stand-in for AndroidX RecyclerView (shipped only as an AAR, not available here): the view group
// and the one static hook that the child-helper callback calls before it removes a child.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Child-detach dispatch for a child about to be removed. This stand-in keeps no view holders
     * or detach listeners, so there is nothing to tell.
     */
    public static void dispatchChildDetached(View child) {
    }
}

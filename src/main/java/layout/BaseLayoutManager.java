package layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout manager of a list view group: its measured height, and the paddings and children of the
 * view group it lays out (none while it is not attached).
 */
public class BaseLayoutManager {
    public ViewGroup host;
    public int height;

    public BaseLayoutManager(ViewGroup host, int height) {
        this.host = host;
        this.height = height;
    }

    public int getPaddingTop() {
        return host != null ? host.getPaddingTop() : 0;
    }

    public int getPaddingBottom() {
        return host != null ? host.getPaddingBottom() : 0;
    }

    public View getChildAt(int index) {
        return host != null ? host.getChildAt(index) : null;
    }
}

package app.ralsavo.control;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the installed-app maps by their "appName" label, ignoring case.
 */
public final class AppNameComparator implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        String first = String.valueOf(((Map) a).get("appName"));
        String second = String.valueOf(((Map) b).get("appName"));
        return first.compareToIgnoreCase(second);
    }
}

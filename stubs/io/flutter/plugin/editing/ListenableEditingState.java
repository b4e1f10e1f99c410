// Stand-in for Flutter's io.flutter.plugin.editing.ListenableEditingState: only the listener removal (d).
package io.flutter.plugin.editing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenableEditingState {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void d(Object listener) {
        listeners.remove(listener);
    }
}

// Stand-in for Flutter's io.flutter.plugin.editing.ListenableEditingState: only the listener removal.
package io.flutter.plugin.editing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenableEditingState {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void removeEditingStateListener(Object listener) {
        listeners.remove(listener);
    }
}

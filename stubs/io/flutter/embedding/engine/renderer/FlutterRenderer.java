// Stand-in for Flutter's renderer:
// only the "Flutter UI displayed" listener set.
package io.flutter.embedding.engine.renderer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FlutterRenderer {
    public final Set<Object> listeners = new CopyOnWriteArraySet<>();

    public void addIsDisplayingFlutterUiListener(Object listener) {
        listeners.add(listener);
    }

    public void removeIsDisplayingFlutterUiListener(Object listener) {
        listeners.remove(listener);
    }
}

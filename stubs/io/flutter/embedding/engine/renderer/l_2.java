// Stand-in for Flutter's renderer (io.flutter.embedding.engine.renderer.FlutterRenderer, obfuscated l):
// only the "Flutter UI displayed" listener set (a adds, e removes).
package io.flutter.embedding.engine.renderer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class l_2 {
    public final Set<Object> listeners = new CopyOnWriteArraySet<>();

    public void a(Object listener) {
        listeners.add(listener);
    }

    public void e(Object listener) {
        listeners.remove(listener);
    }
}

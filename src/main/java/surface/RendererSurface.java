package surface;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * A surface that a Flutter renderer draws into.
 */
public interface RendererSurface {
    void attachToRenderer(FlutterRenderer renderer);

    void detachFromRenderer();

    void resume();
}

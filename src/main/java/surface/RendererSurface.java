package surface;

import io.flutter.embedding.engine.renderer.l_2;

/**
 * A surface that a Flutter renderer draws into.
 */
public interface RendererSurface {
    void attachToRenderer(l_2 renderer);

    void detachFromRenderer();

    void resume();
}

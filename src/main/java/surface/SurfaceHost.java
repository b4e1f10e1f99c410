package surface;

import android.view.View;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * State of a Flutter surface view: the view, the renderer attached to it and the listener that the
 * renderer tells when Flutter UI is displayed.
 */
public final class SurfaceHost {
    public final View view;
    public FlutterRenderer renderer;
    public final Object uiListener;

    public SurfaceHost(View view, Object uiListener) {
        this.view = view;
        this.uiListener = uiListener;
    }
}

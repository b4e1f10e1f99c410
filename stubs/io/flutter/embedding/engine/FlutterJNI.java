// Stand-in for Flutter's io.flutter.embedding.engine.FlutterJNI (the native engine is not available here):
// the surface-control query and the image-header callback, with the native side recording what it gets.
package io.flutter.embedding.engine;

import android.graphics.ImageDecoder;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class FlutterJNI {
    /** What the native engine reports for IsSurfaceControlEnabled. */
    public boolean surfaceControlEnabled;

    /** Headers handed to the native image generator: {handle, width, height}. */
    public static final List<long[]> decodedHeaders = new ArrayList<>();

    public boolean IsSurfaceControlEnabled() {
        return surfaceControlEnabled;
    }

    /**
     * Header callback of an image decode: asks for a software bitmap and hands the size to the
     * native image generator named by handle.
     */
    public static void onHeaderDecoded(long handle, ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        Size size = info.getSize();
        nativeImageHeaderCallback(handle, size.getWidth(), size.getHeight());
    }

    private static void nativeImageHeaderCallback(long handle, int width, int height) {
        synchronized (decodedHeaders) {
            decodedHeaders.add(new long[] {handle, width, height});
        }
    }
}

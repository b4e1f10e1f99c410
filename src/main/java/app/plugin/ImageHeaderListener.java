package app.plugin;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * Keeps a handle fixed at construction and passes it, with each header callback's arguments, to
 * FlutterJNI.onHeaderDecoded.
 */
public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final long nativeHandle;

    public ImageHeaderListener(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override // android.graphics.ImageDecoder.OnHeaderDecodedListener
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        FlutterJNI.onHeaderDecoded(this.nativeHandle, imageDecoder, imageInfo, source);
    }
}

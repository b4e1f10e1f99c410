package backend;

import common.TargetRef;

/**
 * HTTP backend settings: read timeout (ms) and a reference to the json.EncoderConfig for bodies.
 */
public final class HttpBackend {
    public final int readTimeout;
    public final TargetRef encoderRef;

    public HttpBackend(int readTimeout, TargetRef encoderRef) {
        this.readTimeout = readTimeout;
        this.encoderRef = encoderRef;
    }
}

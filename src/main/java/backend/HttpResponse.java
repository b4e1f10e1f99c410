package backend;

import java.net.URL;

/**
 * Result of one POST: status code, redirect Location (or null), and the server-requested wait (ms).
 */
public final class HttpResponse {
    public final int code;
    public final URL redirect;
    public final long nextRequestMillis;

    public HttpResponse(int code, URL redirect, long nextRequestMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestMillis = nextRequestMillis;
    }
}

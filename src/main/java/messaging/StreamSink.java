/*
 * Outlet of an event stream: each event, each error and end-of-stream.
 */
package messaging;

public interface StreamSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
}

/*
 * Stream callbacks: onListen receives the sink for events, and onCancel signals cancellation.
 */
package messaging;

public interface EventStreamHandler {
    void onListen(StreamSink sink);

    void onCancel();
}

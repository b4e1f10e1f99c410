package messaging;

/* loaded from: classes.dex */
public interface EventStreamHandler {
    void onListen(StreamSink sink);

    void onCancel();
}

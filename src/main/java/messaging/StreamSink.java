package messaging;

/* loaded from: classes.dex */
public interface StreamSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
}

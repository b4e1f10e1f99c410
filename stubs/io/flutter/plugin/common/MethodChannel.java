// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (the engine is not available here):
// only the reply contract that the project's handlers answer through.
package io.flutter.plugin.common;

public final class MethodChannel {
    private MethodChannel() {
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}

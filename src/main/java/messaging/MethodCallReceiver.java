package messaging;

import io.flutter.plugin.common.MethodChannel;

/**
 * Handles the method calls that arrive on a channel and answers each through result.
 */
public interface MethodCallReceiver {
    void onMethodCall(MethodCallRequest call, MethodChannel.Result result);
}

package navigation;

import io.flutter.plugin.common.MethodChannel;

import messaging.MethodCallReceiver;
import messaging.MethodCallRequest;

/**
 * Default handler of the flutter/navigation channel: every call is accepted with success(null).
 */
public final class NavigationCallHandler implements MethodCallReceiver {
    @Override
    public void onMethodCall(MethodCallRequest call, MethodChannel.Result result) {
        result.success(null);
    }
}

package channels;

import app.bridge.DelegatingAdapter;

import io.flutter.plugin.common.MethodChannel;

import messaging.MethodCallReceiver;
import messaging.MethodCallRequest;

/**
 * Handler of the flutter/scribe channel. It passes each call to the scribe handler that the owner
 * adapter holds in target; while there is none, calls get no reply.
 */
public final class ScribeCallHandler implements MethodCallReceiver {
    public final int kind;
    public final Object owner;

    public ScribeCallHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCallRequest call, MethodChannel.Result result) {
        MethodCallReceiver scribeHandler = (MethodCallReceiver) ((DelegatingAdapter) this.owner).target;
        if (scribeHandler == null) {
            return;
        }
        scribeHandler.onMethodCall(call, result);
    }
}

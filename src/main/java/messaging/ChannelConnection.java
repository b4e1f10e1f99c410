package messaging;

import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;

/**
 * A named channel over a messenger, with a codec. It serves either method calls (setCallHandler)
 * or an event stream (setStreamHandler).
 */
public final class ChannelConnection {
    public final MessageTransport messenger;
    public final String name;
    public final ChannelConfig codec;

    public ChannelConnection(MessageTransport messenger, String name, ChannelConfig codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Decodes each incoming call, passes it to handler and sends the encoded answer back: success
     * as [result], error as [code, message, details], not implemented as an empty reply. A
     * RuntimeException from the handler becomes an "error" reply. A null handler unregisters.
     */
    public void setCallHandler(MethodCallReceiver handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCallRequest call = codec.decodeMethodCall(message);
            try {
                handler.onMethodCall(call, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        });
    }

    /**
     * Event channel: "listen" calls onListen with a sink whose events are sent on this channel as
     * success or error envelopes (endOfStream sends an empty message); "cancel" calls onCancel.
     * Both are answered with success(null). A null handler unregisters.
     */
    public void setStreamHandler(EventStreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCallRequest call = codec.decodeMethodCall(message);
            try {
                if (call.method.equals("listen")) {
                    handler.onListen(new StreamSink() {
                        @Override
                        public void success(Object event) {
                            messenger.send(name, codec.encodeSuccessEnvelope(event));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                        }

                        @Override
                        public void endOfStream() {
                            messenger.send(name, (ByteBuffer) null);
                        }
                    });
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else if (call.method.equals("cancel")) {
                    handler.onCancel();
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else {
                    reply.reply(null);
                }
            } catch (RuntimeException e) {
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        });
    }
}

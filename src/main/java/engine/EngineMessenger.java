package engine;

import app.bridge.DelegatingAdapter;

import java.nio.ByteBuffer;

import messaging.ChannelConfig;
import messaging.MessageHandler;
import messaging.MessageTransport;
import messaging.ReplyCallback;
import taskqueue.TaskQueueHandle;

/**
 * The engine's messenger that channels are opened on. Every call goes through the binary
 * messenger (DelegatingAdapter's messenger role) to the router.
 */
public final class EngineMessenger implements MessageTransport {
    public final MessageRouter router;
    public final MessageTransport binaryMessenger;

    public EngineMessenger(MessageRouter router) {
        this.router = router;
        // Only the messenger role reads this adapter; its kind is not read by that role.
        this.binaryMessenger = new DelegatingAdapter(3, router);
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        binaryMessenger.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, ReplyCallback callback) {
        binaryMessenger.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        binaryMessenger.setMessageHandler(channel, handler);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler, TaskQueueHandle taskQueue) {
        binaryMessenger.setMessageHandler(channel, handler, taskQueue);
    }

    @Override
    public TaskQueueHandle makeBackgroundTaskQueue(ChannelConfig options) {
        return binaryMessenger.makeBackgroundTaskQueue(options);
    }
}

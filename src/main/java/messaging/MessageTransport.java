package messaging;

import java.nio.ByteBuffer;

import taskqueue.TaskQueueHandle;

/**
 * Binary messenger: sends messages on named channels and registers the handlers of incoming ones.
 */
public interface MessageTransport {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, ReplyCallback callback);

    void setMessageHandler(String channel, MessageHandler handler);

    void setMessageHandler(String channel, MessageHandler handler, TaskQueueHandle taskQueue);

    TaskQueueHandle makeBackgroundTaskQueue(ChannelConfig options);
}

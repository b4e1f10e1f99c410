package engine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messaging.ChannelConfig;
import messaging.MessageHandler;
import messaging.ReplyCallback;
import taskqueue.TaskQueueHandle;

/**
 * Routes the messages coming from Dart to the handler registered for their channel (on its task
 * queue when it has one) and hands the platform's outgoing messages to the Dart side.
 */
public final class MessageRouter {
    /** The Dart side of the router: receives what the platform sends. */
    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, ReplyCallback reply);
    }

    private static final class Registration {
        final MessageHandler handler;
        final TaskQueue queue;

        Registration(MessageHandler handler, TaskQueue queue) {
            this.handler = handler;
            this.queue = queue;
        }
    }

    private static final class TaskQueue implements TaskQueueHandle {
        final ExecutorService executor;

        TaskQueue(ExecutorService executor) {
            this.executor = executor;
        }
    }

    private final Map<String, Registration> handlers = new ConcurrentHashMap<>();
    private volatile DartSide dartSide;

    public void setDartHandler(DartSide dartSide) {
        this.dartSide = dartSide;
    }

    /**
     * A null handler unregisters the channel.
     */
    public void setMessageHandler(String channel, MessageHandler handler, TaskQueueHandle taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
            return;
        }
        handlers.put(channel, new Registration(handler, (TaskQueue) taskQueue));
    }

    /**
     * Sends a platform message to the Dart side. With no Dart side the message is dropped and the
     * callback, if any, gets the empty reply.
     */
    public void send(String channel, ByteBuffer message, ReplyCallback callback) {
        DartSide side = dartSide;
        if (side == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        side.onMessage(channel, message, callback != null ? callback : reply -> { });
    }

    /**
     * Serial options give a single-thread queue, others a pool.
     */
    public TaskQueueHandle makeBackgroundTaskQueue(ChannelConfig options) {
        boolean serial = options == null || options.serial;
        return new TaskQueue(serial ? Executors.newSingleThreadExecutor() : Executors.newCachedThreadPool());
    }

    /**
     * Delivers a message from Dart to the channel's handler. A channel with no handler gets the
     * empty reply; so does a message whose handler throws. reply may be null.
     */
    public void handleMessageFromDart(String channel, ByteBuffer message, ReplyCallback reply) {
        ReplyCallback callback = reply != null ? reply : r -> { };
        Registration registration = handlers.get(channel);
        if (registration == null) {
            callback.reply(null);
            return;
        }
        Runnable delivery = () -> {
            try {
                registration.handler.onMessage(message, callback);
            } catch (RuntimeException e) {
                callback.reply(null);
            }
        };
        if (registration.queue != null) {
            registration.queue.executor.execute(delivery);
        } else {
            delivery.run();
        }
    }
}

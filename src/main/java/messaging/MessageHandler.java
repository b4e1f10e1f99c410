package messaging;

import java.nio.ByteBuffer;

/**
 * Receives the binary messages sent to one channel. reply must be called once, with null for an
 * empty reply.
 */
public interface MessageHandler {
    void onMessage(ByteBuffer message, ReplyCallback reply);
}

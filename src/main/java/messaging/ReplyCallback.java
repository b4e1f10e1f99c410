package messaging;

import java.nio.ByteBuffer;

/**
 * Receives the binary reply to a message; null is the empty reply.
 */
public interface ReplyCallback {
    void reply(ByteBuffer reply);
}

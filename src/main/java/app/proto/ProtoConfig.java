/*
 * Protobuf-lite message class with a nested options message, a type field, an integer level, a
 * float threshold, a boolean enabled and a presence bitfield. The defaults are level 1, threshold
 * 0.75 and enabled true. The static block builds one default instance and registers it with the
 * runtime. dynamicMethod then serves new instances, builders, the default and the message schema
 * from that shared instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.RawMessageInfo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.T_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.X0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.GeneratedMessageLite;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.MessageLiteOrBuilder;

public final class ProtoConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private int bitField0;
    private X0_2 options;
    private T_2 type = T_2.S;
    private int level = 1;
    private float threshold = 0.75f;
    private boolean enabled = true;

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        GeneratedMessageLite.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    /**
     * One is subtracted from the code, then: 1 returns byte 1, 3 returns the schema, 4 returns a
     * fresh instance, 5 returns a builder on the default and 6 returns the default itself. Every
     * other code, including 2, returns null.
     */
    @Override // GeneratedMessageLite
    public final Object dynamicMethod(int method, GeneratedMessageLite argument) {
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoConfig();
            }
            // Field table handed to RawMessageInfo together with the schema string; both describe
            // this class's fields to the runtime.
            Object[] objects = {"", "", "", "", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        return Byte.valueOf((byte) 1);
    }
}

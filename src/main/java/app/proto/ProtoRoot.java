/*
 * Protobuf-lite message class with an int flags field and a value field that holds an object of
 * varying type. The schema table names ProtoEmpty, ProtoLeaf and ProtoConfig as the message
 * classes used for value. A registered default instance backs the builders, instances and schema
 * returned by dynamicMethod.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.RawMessageInfo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.GeneratedMessageLite;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.MessageLiteOrBuilder;

public final class ProtoRoot extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoRoot DEFAULT_INSTANCE;
    private int flags = 0;
    private Object value;

    static {
        ProtoRoot protoRoot = new ProtoRoot();
        DEFAULT_INSTANCE = protoRoot;
        GeneratedMessageLite.registerDefaultInstance(ProtoRoot.class, protoRoot);
    }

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
                return new ProtoRoot();
            }
            // Besides the two field entries, the table lists three message classes, which tells
            // the runtime which types value may be parsed into.
            Object[] objects = {"", "", ProtoEmpty.class, ProtoLeaf.class, ProtoConfig.class};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        return Byte.valueOf((byte) 1);
    }
}

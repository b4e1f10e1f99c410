/*
 * Protobuf-lite message class without fields, shaped like ProtoEmpty. Its registered default
 * instance is the source for the builders, new instances and the field-less schema that
 * dynamicMethod returns to the runtime.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.RawMessageInfo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.GeneratedMessageLite;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.MessageLiteOrBuilder;

public final class ProtoLeaf extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoLeaf DEFAULT_INSTANCE;

    static {
        ProtoLeaf protoLeaf = new ProtoLeaf();
        DEFAULT_INSTANCE = protoLeaf;
        GeneratedMessageLite.registerDefaultInstance(ProtoLeaf.class, protoLeaf);
    }

    /**
     * Same dispatch as the sibling messages: codes 1, 3, 4, 5 and 6 give byte 1, the schema, a new
     * instance, a builder and the default. Anything else gives null.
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
                return new ProtoLeaf();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", null);
        }
        return Byte.valueOf((byte) 1);
    }
}

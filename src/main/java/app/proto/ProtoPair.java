/*
 * Protobuf-lite message class holding two repeated fields whose elements are ProtoRoot messages.
 * The constructor starts both lists empty, and the static block registers a default instance.
 * dynamicMethod serves instances, builders and a schema whose field table pairs each list with
 * ProtoRoot.class, so the runtime knows the element type when parsing.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ProtobufArrayList;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.RawMessageInfo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.GeneratedMessageLite;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ProtobufList;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.MessageLiteOrBuilder;

public final class ProtoPair extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoPair DEFAULT_INSTANCE;
    private ProtobufList first;
    private ProtobufList second;

    static {
        ProtoPair protoPair = new ProtoPair();
        DEFAULT_INSTANCE = protoPair;
        GeneratedMessageLite.registerDefaultInstance(ProtoPair.class, protoPair);
    }

    public ProtoPair() {
        // Both fields start out as the same shared empty list instance, so a new message holds no
        // elements in either list.
        ProtobufList emptyList = ProtobufArrayList.EMPTY_LIST;
        this.first = emptyList;
        this.second = emptyList;
    }

    /**
     * Code 1 gives byte 1, 3 the schema, 4 a new ProtoPair, 5 a builder and 6 the default; other
     * codes give null.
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
                return new ProtoPair();
            }
            // ProtoRoot.class follows each list entry, naming the element type of the first and
            // second repeated fields.
            Object[] objects = {"", ProtoRoot.class, "", ProtoRoot.class};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        return Byte.valueOf((byte) 1);
    }
}

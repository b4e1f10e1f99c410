package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class ProtoRoot extends g0_2 implements x0_2 {
    private static final ProtoRoot DEFAULT_INSTANCE;
    private int flags = 0;
    private Object value;

    static {
        ProtoRoot protoRoot = new ProtoRoot();
        DEFAULT_INSTANCE = protoRoot;
        g0_2.h(ProtoRoot.class, protoRoot);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2
    public final Object m(int method, g0_2 argument) {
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
            Object[] objects = {"", "", ProtoEmpty.class, ProtoLeaf.class, ProtoConfig.class};
            return new E0_2(DEFAULT_INSTANCE, "", objects);
        }
        return Byte.valueOf((byte) 1);
    }
}

package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class ProtoEmpty extends g0_2 implements x0_2 {
    private static final ProtoEmpty DEFAULT_INSTANCE;

    static {
        ProtoEmpty protoEmpty = new ProtoEmpty();
        DEFAULT_INSTANCE = protoEmpty;
        g0_2.h(ProtoEmpty.class, protoEmpty);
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
                return new ProtoEmpty();
            }
            return new E0_2(DEFAULT_INSTANCE, "", null);
        }
        return Byte.valueOf((byte) 1);
    }
}

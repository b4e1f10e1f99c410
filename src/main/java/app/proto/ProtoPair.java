package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class ProtoPair extends g0_2 implements x0_2 {
    private static final ProtoPair DEFAULT_INSTANCE;
    private m0 first;
    private m0 second;

    static {
        ProtoPair protoPair = new ProtoPair();
        DEFAULT_INSTANCE = protoPair;
        g0_2.h(ProtoPair.class, protoPair);
    }

    public ProtoPair() {
        m0 emptyList = D0_2.U;
        this.first = emptyList;
        this.second = emptyList;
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
                return new ProtoPair();
            }
            Object[] objects = {"", ProtoRoot.class, "", ProtoRoot.class};
            return new E0_2(DEFAULT_INSTANCE, "", objects);
        }
        return Byte.valueOf((byte) 1);
    }
}

package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.T_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.X0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class ProtoConfig extends g0_2 implements x0_2 {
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
        g0_2.h(ProtoConfig.class, protoConfig);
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
                return new ProtoConfig();
            }
            Object[] objects = {"", "", "", "", "", ""};
            return new E0_2(DEFAULT_INSTANCE, "", objects);
        }
        return Byte.valueOf((byte) 1);
    }
}

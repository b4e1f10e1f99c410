package json;

import java.util.HashMap;
import java.util.Map;

/**
 * The JSON encoder registry: per-class object and value encoders (json.Encoder), the fallback
 * encoder for classes with neither (null: such objects fail with EncodeFailure), and whether
 * null-valued fields are left out.
 */
public final class EncoderConfig {
    public final Map objectEncoders = new HashMap();
    public final Map valueEncoders = new HashMap();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}

// Stand-in for datatransport's obfuscated EventInternal builder (not available here).
package s;

import java.util.HashMap;
import java.util.Map;

import transport.EventInternal;

public final class g0_2 {
    public String R;
    public Integer S;
    public F1.e T;
    public long U;
    public long V;
    public Map W;

    public EventInternal c() {
        return new EventInternal(this.R, this.S, this.T, this.U, this.V, (HashMap) this.W);
    }
}

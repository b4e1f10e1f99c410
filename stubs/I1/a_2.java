// Stand-in for datatransport's obfuscated scheduled delivery task (not available here): kind 0 stores the event for its context.
package I1;

import transport.EventInternal;
import transport.TransportContext;

public final class a_2 implements Runnable {
    public final b_2 a;
    public final TransportContext b;
    public final EventInternal c;
    public final int d;

    public a_2(b_2 a, TransportContext b, EventInternal c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (this.d) {
            case 0:
                this.a.eventStore.persist(this.b, this.c);
                return;
        }
    }
}

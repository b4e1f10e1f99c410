// Stand-in for datatransport's obfuscated work initializer (not available here): a is the executor its start-up work runs on.
package J1;

import java.util.concurrent.Executor;

public final class j_2 {
    public final Executor a;

    public j_2(Executor a) {
        this.a = a;
    }

    /**
     * Start-up work. Scheduling uploads is not part of this code base, so there is nothing to do.
     */
    public void b() {
    }
}

/*
 * Runnable that runs a delegate in one of two modes chosen by kind: 0 ignores exceptions from the
 * delegate, and any other value lets them reach the caller.
 */
package transport;

public final class RunnableWrapper implements Runnable {
    public final int kind;
    public final Runnable delegate;

    public RunnableWrapper(Runnable delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Exceptions from the delegate are swallowed in this mode.
                try {
                    this.delegate.run();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                this.delegate.run();
        }
    }
}

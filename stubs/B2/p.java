// Stand-in for an obfuscated lambda class (not available here): kind 8 runs a J1.j_2 initializer's start-up work.
package B2;

public final class p implements Runnable {
    public final int a;
    public final Object b;

    public p(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (this.a) {
            case 8:
                ((J1.j_2) this.b).b();
                return;
        }
    }
}

// Stand-in for libbox's StringIterator (the Go VPN core, bound by gomobile; not available here).
package io.nekohasekai.libbox;

public interface StringIterator {
    boolean hasNext();

    String next();

    int len();
}

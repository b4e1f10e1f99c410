package common;

/**
 * A small two-slot holder (in the auth role: the launch Intent and its start-options Bundle).
 */
public final class Holder {
    public Object first;
    public Object second;

    public Holder(Object first) {
        this.first = first;
    }
}

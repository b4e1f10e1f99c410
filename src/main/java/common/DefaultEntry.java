package common;

/**
 * The value SystemServiceSupplier yields for a kind it does not know.
 */
public final class DefaultEntry {
    public final int kind;

    public DefaultEntry(int kind) {
        this.kind = kind;
    }
}

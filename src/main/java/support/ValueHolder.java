package support;

/**
 * An immutable (id, value) pair.
 */
public final class ValueHolder {
    public final int id;
    public final Object value;

    public ValueHolder(int id, Object value) {
        this.id = id;
        this.value = value;
    }
}

package values;

public final class Values {
    private Values() {
    }

    /**
     * Wraps a value as a payload.
     */
    public static Object of(Object value) {
        return new common.Holder(value);
    }
}

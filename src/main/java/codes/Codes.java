package codes;

public final class Codes {
    private Codes() {
    }

    /**
     * The value object of an int code: the boxed code itself.
     */
    public static Object fromInt(int code) {
        return Integer.valueOf(code);
    }
}

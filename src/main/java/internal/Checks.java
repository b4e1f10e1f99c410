/*
 * checkState throws IllegalStateException with the given message when the condition is false.
 */
package internal;

public final class Checks {
    private Checks() {
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}

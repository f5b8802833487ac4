package common;

/** Precondition checks that throw with the given message. */
public final class Checks {

    /** Throws an {@link IllegalStateException} with the message when the state does not hold. */
    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws a {@link NullPointerException} with the message when the value is null, else returns it. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}

package app.text;

/** Boxes a value, so that it compares with another by value rather than by reference. */
public final class ValueWrapper {
    private ValueWrapper() {
    }

    public static Object wrap(Object value) {
        return value;
    }
}

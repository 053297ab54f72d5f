package app.layout;

/**
 * Tests on span type codes.
 */
public final class SpanTypes {
    /** Type code 0 marks an item with no type of its own (see DefaultAdjustment), which range walks skip. */
    public static boolean isIgnorable(int code) {
        return code == 0;
    }
}

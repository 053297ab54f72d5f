/*
 * Creates IndefiniteSequence values, returning the shared EMPTY instance for a list whose count is
 * zero or less.
 */
package app.codec2;

import java.util.Vector;

public final class PkUtil {
    public static final IndefiniteSequence EMPTY = new IndefiniteSequence();
    static {
        new Vector<>();
    }

    public static IndefiniteSequence create(ItemList4 vector) {
        return vector.count() <= 0 ? EMPTY : new IndefiniteSequence(vector);
    }
}

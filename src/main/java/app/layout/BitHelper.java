package app.layout;

import app.codec2.BitmapSize;
import app.codec2.DeflateFilter2;
import app.codec2.FloatRect;
import app.codec2.GraphicsObject;
import app.codec2.ImageProbe;
import app.codec2.Matrix2;
import java.util.Arrays;

/**
 * Bit positions of the packed boolean shape properties, and array helpers.
 */
public final class BitHelper {

    private BitHelper() {
    }

    /**
     * The bit of a boolean shape property in its group's packed property. Each group of 64 ids
     * packs its booleans into its last id, so that id is bit 0, the id before it bit 1, and so on.
     */
    public static int getBitIndex(int propertyId) {
        return 63 - (propertyId & 63);
    }

    public static int getFlagBit(int propertyId) {
        return 1 << getBitIndex(propertyId);
    }

    /** A copy of items in reverse order. */
    public static <T> T[] reverse(T[] items) {
        T[] result = Arrays.copyOf(items, items.length);
        for (int i = 0, j = result.length - 1; i < j; i++, j--) {
            T item = result[i];
            result[i] = result[j];
            result[j] = item;
        }
        return result;
    }

    public static <T> T[] reversed(T[] items) {
        return reverse(items);
    }

    /**
     * A picture fill placed on the given bounds: a copy whose matrix maps the picture's pixel
     * rectangle onto the bounds. Other fills, and pictures whose size cannot be read, come back
     * as they are. level is the kind of the shape record that asks.
     */
    public static GraphicsObject applyFilter(GraphicsObject fill, FloatRect bounds, int level) throws Exception {
        if (!(fill instanceof DeflateFilter2) || bounds == null || bounds.isEmpty()) {
            return fill;
        }
        DeflateFilter2 picture = (DeflateFilter2) fill;
        BitmapSize size = ImageProbe.readInfo(picture.payload);
        if (size == null || size.width <= 0 || size.height <= 0) {
            return fill;
        }
        DeflateFilter2 placed = (DeflateFilter2) picture.copy();
        placed.matrix = Matrix2.fromRects(new FloatRect(0, 0, size.width, size.height), bounds);
        return placed;
    }
}

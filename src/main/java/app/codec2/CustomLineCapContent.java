package app.codec2;

import app.layout.model.Vector2F;
import java.util.Map;
import java.util.TreeMap;

/**
 * The print schema's known media sizes, as parallel arrays: names[i] ("psk:ISOA4") and sizes[i],
 * the portrait size in points packed with the width in the low half. Taken from the page size
 * table, in name order.
 */
public final class CustomLineCapContent {
    public static final String[] names;
    public static final long[] sizes;

    static {
        @SuppressWarnings("unchecked")
        Map<String, Vector2F> table = new TreeMap<String, Vector2F>(f.g.a.mc.draw.PageSizes.sizesByName);
        names = table.keySet().toArray(new String[0]);
        sizes = new long[names.length];
        for (int i = 0; i < names.length; i++) {
            Vector2F size = table.get(names[i]);
            sizes[i] = FontUtils.pack(size.x, size.y);
        }
    }
}

/*
 * Keeps objects as keys of a hashtable and enumerates only those keys, so each distinct key is
 * visited once.
 */
package font.opentype.layout;

import app.collections.Enumerable;
import app.collections.Enumerator;
import app.collections.ObjectHashtable;
import java.util.Iterator;

public class GlyphCollection implements Enumerable {
    public ObjectHashtable glyphs = new ObjectHashtable();

    @Override
    public final Enumerator getEnumerator() {
        return glyphs.getKeys().getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}

/*
 * Holds reader state: a name and value, two integer key sets, a page count and the character
 * source. canAdvance limits reading to read positions below 1024 and retries once after resetting
 * the source's budget. isReady holds when no name is set or the second key set contains a marker.
 */
package app.layout;

import java.util.Iterator;

import app.codec2.CharStreamReader;
import app.codec2.IdentitySet;
import app.codec2.StringUtil;

public final class PathState {
    public String name;
    public String value;
    public IdentitySet<Integer> firstKeys;
    public IdentitySet<Integer> secondKeys;
    public int pageCount;
    public CharStreamReader source;

    public PathState(CharStreamReader charstreamreader) {
        source = charstreamreader;
    }

    /**
     * Returns true at the first element equal to 3 or 6; an empty set gives false.
     */
    public static boolean hasMarker(IdentitySet<Integer> intset) {
        Iterator<Integer> iterator = intset.iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            int i = iterator.next().intValue();
            if (i == 3 || i == 6) {
                return true;
            }
        } while (true);
    }

    public final boolean canAdvance() throws Exception {
        // Reading stops once the read position reaches 1024, whatever input remains.
        if (source.readPos >= 1024) {
            return false;
        }
        if (!source.hasMoreChars()) {
            // The source gets one budget reset; if it still has no characters, advancing fails.
            source.resetBudget();
            if (!source.hasMoreChars()) {
                return false;
            }
        }
        return true;
    }

    public final boolean isReady() {
        // Short-circuits, so secondKeys is read only when name has text.
        return StringUtil.isNullOrEmpty(name) || hasMarker(secondKeys);
    }
}

/*
 * Holds an index with an optional subindex, where any negative subindex means none, and prints it
 * as the decimal index, followed by a dot and the subindex when one is present.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtils;

public class IndexedRef extends AbstractDocumentNode {
    public int index;
    /**
     * -1 if subindex does not specified
     */
    public int subIndex;

    public final boolean hasSubIndex() {
        return subIndex >= 0;
    }

    public IndexedRef(int v) {
        index = v;
        subIndex = -1;
    }

    public IndexedRef(int v, int sub) {
        index = v;
        subIndex = sub;
    }

    @Override
    public String toString() {
        // For index 3 and subindex 2 this gives "3.2"; with subindex -1 only "3" is returned.
        String result = NumberFormats.toDecimalString(this.index);
        if (hasSubIndex()) {
            return result + "." + Integer.toString(this.subIndex);
        }
        return result;
    }
}

/*
 * Map from integer index to TextFrameFilter nodes, iterable over its values, with a deep copy that
 * clones every node into another document.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class IndexedStyles implements Cloneable, Iterable<TextFrameFilter> {
    public HashMap<Integer, TextFrameFilter> byIndex = new HashMap();

    @Override
    public final Iterator<TextFrameFilter> iterator() {
        // Order follows the HashMap, not ascending index.
        return this.byIndex.values().iterator();
    }

    /**
     * clone alone gives a copy sharing byIndex, so a new map replaces it and each node is
     * deep-cloned with options and given destDoc.defaultNode as parent under the same key. The
     * class is Cloneable, and a CloneNotSupportedException would still surface as
     * IllegalStateException.
     */
    public final IndexedStyles deepCopy(Document2 destDoc, PairConsumer options) {
        IndexedStyles styles = null;

        try {
            styles = (IndexedStyles)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        styles.byIndex = new HashMap();
        Iterator<Map.Entry<Integer, TextFrameFilter>> entries = this.byIndex.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry<Integer, TextFrameFilter> entry = entries.next();
            TextFrameFilter cloned = (TextFrameFilter)entry.getValue().cloneNode(true, options);
            cloned.parentNode = destDoc.defaultNode;
            ByteUtil.put(styles.byIndex, entry.getKey(), cloned);
        }

        return styles;
    }

    public final TextFrameFilter getAt(int index) {
        return FieldOps2.getValue(this.byIndex, index);
    }

    public final void putAt(int index, TextFrameFilter v) {
        // Replaces any node already stored at the index.
        this.byIndex.put(index, v);
    }
}

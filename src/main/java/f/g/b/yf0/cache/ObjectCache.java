/*
 * Keeps a growable list of metafile records and a map from integer ids to byte arrays;
 * getFirstItem reads the list's first entry as a header record.
 */
package f.g.b.yf0.cache;

import app.registry.ObjectConverter;
import emf.plus.records.HeaderRecord;
import emf.plus.records.MetafileRecord;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;

/**
 * Holds metafile records and byte data keyed by id.
 */
public final class ObjectCache {

    public final ResizableArray<MetafileRecord> items = new ResizableArray<>();

    /**
     * Returns null when the list is empty or, through castOrNull, when entry 0 is not a
     * HeaderRecord.
     */
    public final HeaderRecord getFirstItem() {
        if (items != null && items.size > 0) {
            return ObjectConverter.castOrNull(items.getAt(0), HeaderRecord.class);
        } else {
            return null;
        }
    }

    public final LookupMap<Integer, byte[]> bytesById;

    public ObjectCache() {
        new LookupMap<>();
        bytesById = new LookupMap<>();
    }
}

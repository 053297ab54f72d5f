package app.chart;

import app.chart.office.core.Protocol;
import app.chart.StringUtil;
import app.util.sortedmap.SortedArrayMap;
import app.codec2.ByteBuffer2;
import app.io2.MemoryStream;

public class ConfigTree extends SortedArrayMap {
    public Protocol protocol;
    /** The class id of the storage (16 bytes, as the compound file's directory entry holds it), or null. */
    public byte[] owner;

    /**
     * Keys that StringUtil.isEmpty rejects are dropped, so nothing is stored and no error is
     * raised.
     */
    public void putItem(String key, ByteBuffer2 value) {
        if (!StringUtil.isEmpty(key)) {
            super.put(key, value);
        }
    }

    /** The stream or section of that name, or null. */
    public Object getEntry(String key) {
        return this.lookup(key);
    }

    /** Removes the stream or section of that name; a missing name does nothing. */
    public void removeItem(String key) {
        super.remove2(key);
    }

    public int indexOf(String key) {
        return super.indexOfKey(key);
    }

    public void remove(String key) {
        super.remove2(key);
    }

    public void addEntry(String key, ByteBuffer2 value) {
        putItem(key, value);
    }

    /** Stores the stream's bytes under the key. */
    public void addEntry(String key, MemoryStream value) {
        putItem(key, new ByteBuffer2(value.toArray(), true));
    }

    /** The stream of that name from its start, or null (lookupItem under the callers' other name). */
    public ByteBuffer2 getStream(String key) throws Exception {
        return lookupItem(key);
    }

    public void putSection(String name, ConfigTree tree) {
        super.insert(name, tree);
    }

    /**
     * Returns null when the key is missing or holds a section. A found buffer is rewound to
     * position 0, so every caller reads it from the start.
     */
    public ByteBuffer2 lookupItem(String key) throws Exception {
        Object val = this.lookup(key);
        ByteBuffer2 rdm = null;
        if (val instanceof ByteBuffer2) {
            rdm = (ByteBuffer2) val;
        }
        if(rdm != null)rdm.seek(0L);
        return rdm;
    }

    /**
     * Throws ClassCastException if the key holds a ByteBuffer2 rather than a section.
     */
    public ConfigTree getSection(String key) {
        Object val = this.lookup(key);
        return (ConfigTree) val;
    }

    /**
     * Both constructors install LengthThenCaseComparator, so every tree orders its keys the same
     * way.
     */
    public ConfigTree() {
        super();
        protocol = Protocol.DEFAULT;

        LengthThenCaseComparator comparator = new LengthThenCaseComparator();
        this.comparator = comparator;
    }

   public  ConfigTree(Protocol protocola) {
        super();
        LengthThenCaseComparator comparator = new LengthThenCaseComparator();
        this.comparator = comparator;
        protocol = protocola;
    }
}

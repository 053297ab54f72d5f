package app.layout;

import app.codec2.NumberFormats;
import app.codec2.SortedParallelMap;
import app.codec2.StringUtil;
import java.util.Iterator;
import java.util.Map;

public final class StyleBuilder {
    public SortedParallelMap<String,String> entries;

    public StyleBuilder() {
        CssPropertyComparator comparator = new CssPropertyComparator();
        SortedParallelMap<String,String> map = new SortedParallelMap<>();
        map.comparator = comparator;
        this.entries = map;
    }

    /**
     * Stores the value in its decimal form; for example, 12 becomes "12".
     */
    public final void putInt(String key, int value) {
        this.putValue(key, NumberFormats.toDecimalString(value));
    }

    /**
     * Null or empty values are not stored, so those properties never appear in the output.
     */
    public final void putValue(String key, String value) {
        if (!StringUtil.isNotEmpty(value)) {
            return;
        }

        this.entries.addNew(key, value);
    }

    /**
     * Joins the entries in comparator order as "key:value" pairs separated by ";" with no trailing
     * separator. For example, {a=1, b=2} gives "a:1;b:2". No entries give "".
     */
    public final String toPropertyString() {
        StringBuilder buf = new StringBuilder();
        Iterator<Map.Entry<String,String>> it = this.entries.iterator();
        while (true) {
            SortedParallelMap.EntryIterator entryIterator = (SortedParallelMap.EntryIterator) it;
            if (!entryIterator.hasNext()) {
                break;
            }

            Map.Entry entry = (Map.Entry)entryIterator.next();
            if (buf.length() > 0) {
                buf.append(";");
            }

            String pair = ((String)entry.getKey()) + ":" + ((String)entry.getValue());
            if (pair != null) {
                buf.append(pair);
            }
        }

        return buf.toString();
    }
}

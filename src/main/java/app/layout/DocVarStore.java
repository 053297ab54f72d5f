package app.layout;

import app.codec2.StringKeyMap;
import app.codec2.StringUtil;
import java.util.Iterator;
import java.util.Map;

/**
 * Document variables keyed by name. Iteration follows the underlying map.
 */
public class DocVarStore implements Iterable<Map.Entry<String, String>> {
    public StringKeyMap<String> entries = new StringKeyMap<>(false);

    public void putEntry(String name, String value) {
        String entryValue;
        // Values for which hasText is false are stored as an empty string.
        if (!StringUtil.hasText(value)) {
            entryValue = "";
        } else {
            entryValue = value;
        }
        this.entries.put(name, entryValue);
    }

    public void add(String name, String value) {
        putEntry(name, value);
    }

    public void setDocVar(String name, String value) {
        putEntry(name, value);
    }

    public boolean isEmpty() {
        return this.entries.size == 0;
    }

    /**
     * Drops the cached key and value views of the variable map; they are built again on next use,
     * so a writer sees the variables as they stand.
     */
    public void clearCache() {
        this.entries.keyView = null;
        this.entries.valueView = null;
    }

    @Override
    public Iterator<Map.Entry<String, String>> iterator() {
        return this.entries.iterator();
    }
}

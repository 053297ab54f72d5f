/*
 * Keeps a keyed set of KeyValuePair3 entries in a StringKeyMap and counts successful changes in a
 * version number. addEntry and setValue change the entries and bump version. getValue, getIntValue
 * and findEntry look entries up by key after a requireNonNull check on it. equals and
 * contentEquals compare entry count and then each pair by key, and iteration walks the map's value
 * list.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.FieldOps2;
import app.codec2.NumberFormats;
import app.codec2.StringKeyMap;
import app.codec2.StringUtil;
import java.util.Iterator;

public class AttributeMap implements Iterable<KeyValuePair3> {

    /**
     * Starts at 1 and rises by one for each add or rename that takes effect; lookups and failed
     * changes leave it unchanged.
     */
    public long version = 1;

    /**
     * Maps each key to its entry: addEntry stores an entry under entry.key, and setValue rebuilds
     * the pair so the key and entry.key stay equal.
     */
    public StringKeyMap<KeyValuePair3> entries = new StringKeyMap<KeyValuePair3>(true);

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef(obj, null)){
            return false;
        }
        if (RuntimeHelpers.isSameRef(obj, this)){
            return true;
        }
        // The exact-class test means a subclass instance is never equal to an AttributeMap, which
        // keeps equals symmetric.
        if (obj.getClass() != AttributeMap.class){
            return false;
        }
        return contentEquals((AttributeMap)obj);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int ret = 0;
        for(KeyValuePair3 h : this.entries.valueList()){
            // Sums entry hashes, so the result does not depend on list order.
            ret += h.hashCode();
        }
        return ret;
    }

    /**
     * @param key the entry key
     * @param defVal - If the entry is not defined, use the provided default value.
     * @return the entry's value, or defVal
     */
    public final String getValue(String key, String defVal)
    {
        StringUtil.requireNonNull(key);
        KeyValuePair3 entry = this.entries.get(key);
        if (entry != null){
            return entry.value;
        }
        return defVal;
    }

    public final int getIntValue(String key, int defVal)
    {
        StringUtil.requireNonNull(key);
        KeyValuePair3 entry = findEntry(key);
        if (entry == null){
            return defVal;
        }
        // Integer.MIN_VALUE is taken as the failed-parse result, so any stored value that yields
        // it also returns defVal.
        int parsed = NumberFormats.tryParseInt(entry.value);
        if (parsed != Integer.MIN_VALUE){
            return parsed;
        }
        return defVal;
    }

    public final KeyValuePair3 findEntry(String key)
    {
        StringUtil.requireNonNull(key);
        return this.entries.get(key);
    }

    /**
     * A key already present is ignored: the existing entry stays and version does not change.
     */
    public final void addEntry(KeyValuePair3 entry)
    {
        if (!this.entries.containsKey(entry.key)) {
            this.entries.addNew(entry.key, entry);
            this.version++;
        }
    }

    /**
     * Despite its name, this renames a key: the old slot is removed and a new pair is added under
     * newKey with the old value. A missing key does nothing.
     */
    public final void setValue(String key, String newKey)
    {
        KeyValuePair3 entry = this.entries.get(key);
        if (entry != null){
            int i = this.entries.indexOfKey(key);
            if (i >= 0){
                this.entries.removeAt(i);
            }
            this.entries.addNew(newKey, new KeyValuePair3(newKey, entry.value));
            this.version++;
        }
    }

    public final boolean contentEquals(AttributeMap obj)
    {
        if (RuntimeHelpers.isSameRef(obj, null)){
            return false;
        }
        if (RuntimeHelpers.isSameRef(obj, this)){
            return true;
        }
        // With equal sizes and unique keys, finding every entry of this map in obj rules out extra
        // keys in obj, so one direction suffices.
        if (this.entries.size != obj.entries.size){
            return false;
        }
        for (KeyValuePair3 entry : this.entries.valueList()) {
            KeyValuePair3 other = obj.findEntry(entry.key);
            // A key that is missing from obj, or a pair that fails matchesPair, ends the
            // comparison.
            if (other == null || !other.matchesPair(entry)){
                return false;
            }
        }
        return true;
    }

    /**
     * Provide an iterator for the items in this collection.
     *
     * @return An iterator for the items in this collection.
     */
    @Override
    public Iterator<KeyValuePair3> iterator() {
        return this.entries.valueList().iterator();
    }
}

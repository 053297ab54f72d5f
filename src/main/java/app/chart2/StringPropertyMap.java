/*
 * String-to-string map that can be walked as key-value pairs; iterator, objectIterator and
 * enumerator all delegate to the objectIterator of the public entries map, so the three walk the
 * same pairs.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.KeyValuePair;
import app.collections.Enumerator;
import java.util.Iterator;

public class StringPropertyMap implements IEnumerable<KeyValuePair<String, String>>
{
    public LookupMap<String, String> entries = new LookupMap<>();

    @Override
    public Iterator iterator() {
        return this.objectIterator();
    }

    @Override
    public final ObjectIterator<KeyValuePair<String, String>> objectIterator() {
        return this.entries.objectIterator();
    }

    @Override
    public Enumerator enumerator() {
        return this.objectIterator();
    }
}

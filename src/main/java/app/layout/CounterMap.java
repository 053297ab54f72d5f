/*
 * Holds integer counts keyed by string in a StringKeyMap and iterates the entries by delegating to
 * that map.
 */
package app.layout;

import app.codec2.StringKeyMap;
import java.util.Iterator;
import java.util.Map;

public class CounterMap implements Iterable<Map.Entry<String, Integer>> {
    public StringKeyMap<Integer> counts = new StringKeyMap<>(false);

    @Override
    public Iterator<Map.Entry<String, Integer>> iterator() {
        return counts.iterator();
    }
}

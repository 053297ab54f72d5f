/*
 * Gives each distinct value one name, drawn from nameSource the first time the value is seen and
 * reused afterwards. nameByValue answers lookups, while entries maps names back to values and
 * supplies the iteration order.
 */
package app.codec2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UniqueNameMap<T> implements Iterable<Map.Entry<String, T>> {
    public SortedParallelMap<String, T> entries = new SortedParallelMap<>();
    public ResourceWriter nameSource;
    public  HashMap<T, String> nameByValue = new HashMap<>();
    public int length;

    public UniqueNameMap(ResourceWriter nameSource, int length) {
        this.length = length;
        this.nameSource = nameSource;
    }

    public final String nameFor(T value) {
        String existing = FieldOps2.lookupValue(nameByValue, value);
        if (existing != null) {
            return existing;
        }
        // length is passed unchanged on every request for a new name.
        String name = nameSource.lookupName(length);
        nameByValue.put(value, name);
        entries.put(name, value);
        return name;
    }

    @Override
    public final Iterator<Map.Entry<String, T>> iterator() {
        return entries.iterator();
    }
}

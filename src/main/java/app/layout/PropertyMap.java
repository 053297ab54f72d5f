/*
 * Keeps named counts in a CounterMap and can turn them into a PendingState.
 */
package app.layout;

import app.codec2.OrderedMap;
import app.codec2.PendingState;
import java.util.Map;

public class PropertyMap
{
    public CounterMap entries;

    public final PendingState toPropertyBag() {
        // Builds a new PendingState with minimum, maximum and current at 0 and closed false, then
        // puts each name and count into its pending map. The result gets its own entries, not this
        // object's CounterMap.
        final PendingState result = new PendingState();
        result.minimum = 0;
        result.maximum = 0;
        result.current = 0;
        result.closed = false;
        for (final Map.Entry<String, Integer> entry : this.entries) {
            result.pending.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public PropertyMap() {
        this.entries = new CounterMap();
    }
}

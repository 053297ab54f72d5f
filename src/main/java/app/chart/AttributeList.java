package app.chart;

/**
 * Values of a shape's line format stored by key (AttributeEntry items, one per key).
 */
public class AttributeList extends ItemList {

    /** The value stored under key, or null. */
    public Object getAttribute(int key) {
        for (Object item : items) {
            AttributeEntry entry = (AttributeEntry) item;
            if (entry.key == key) {
                return entry.value;
            }
        }
        return null;
    }

    /** Replaces the value under key, or adds an entry for it. */
    public void setAttribute(int key, Object value) {
        for (Object item : items) {
            AttributeEntry entry = (AttributeEntry) item;
            if (entry.key == key) {
                entry.value = value;
                return;
            }
        }
        items.add(new AttributeEntry(key, value));
    }
}

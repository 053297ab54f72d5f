package app.chart;

/**
 * One keyed value of an AttributeList.
 */
public class AttributeEntry {
    public int key;
    public Object value;

    public AttributeEntry(int key, Object value) {
        this.key = key;
        this.value = value;
    }
}

package app.chart;

/** The custom conditions of a filter column; flag tells whether both must hold (else either). */
public class PropertyList extends ItemList15<PropertyValue> {
    public boolean flag;

    public PropertyValue getItem(int index) {
        return this.items.get(index);
    }

    public PropertyValue getEntry(int index) {
        return this.items.get(index);
    }
}

package app.chart;

/**
 * The custom properties of a sheet: name and value pairs, each stored in a record of its own
 * (type 1048) in the binary file.
 */
public class CustomPropertyList extends ItemList15<NamedValue2> {

    public NamedValue2 item(int index) {
        return this.items.get(index);
    }

    /** Adds a property; returns its index. */
    public int addProperty(String name, String value) {
        NamedValue2 property = new NamedValue2();
        property.name = name;
        property.value = value;
        this.items.add(property);
        return this.items.size() - 1;
    }
}

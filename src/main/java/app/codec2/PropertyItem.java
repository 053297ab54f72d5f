package app.codec2;

/** One property of a property set section: its id, its name from the dictionary (or null) and its value. */
public final class PropertyItem {
    public int id;
    public String name;
    public Object value;

    public PropertyItem(int id, String name, Object value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    /** A property with a name goes into the section's dictionary. */
    public final boolean isSet() {
        return this.name != null;
    }
}

package app.chart;

/**
 * One shape property: its number (the id without the blip and complex flags 0x4000 / 0x8000), the
 * kind of value (0 integer, 2 string, 3 parsed object, 4 raw bytes, 5 array) and the value.
 */
public class PropertyEntry {
    public int id;
    public int kind;
    public Object value;

    public PropertyEntry(int id, int kind, Object value) {
        this.id = id;
        this.kind = kind;
        this.value = value;
    }
}

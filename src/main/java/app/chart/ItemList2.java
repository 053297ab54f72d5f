package app.chart;

/**
 * The extension properties of a cell format (the XF extension): each a TaggedValue2 holding the
 * property type (4 fill pattern color, 5 fill background color, 6 gradient, 7-10 top, bottom, left
 * and right border colors, 13 text color, 14 font scheme, 15 indent and so on) and its value, in
 * the order they are written.
 */
public class ItemList2 extends ItemList15<TaggedValue2> {
    public TaggedValue2 getItem(int index) {
        return get(index);
    }

    /** Appends a property of the type with the value. */
    public void add(int type, Object value) {
        TaggedValue2 entry = new TaggedValue2();
        entry.type = type;
        entry.value = value;
        this.items.add(entry);
    }

    public void addEntry(int type, Object value) {
        add(type, value);
    }
}

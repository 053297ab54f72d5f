package app.chart;

/**
 * A reference by index to a pivot field or to an item of a field (only the low 16 bits hold the
 * position). A reference that names a field group also holds the references to its items.
 * As a name record of a cache formula (246) it carries its flags (startIndex: 1 when it names a
 * whole field), the field (endIndex), the function (type) and its field/item pairs (248, values).
 */
public class CellRef {
    public int index;
    public Refs refs = new Refs();
    public int startIndex;
    public int endIndex;
    public int type;
    public Pairs values;

    public CellRef(int index) {
        this.index = index;
        this.startIndex = 1;
        this.endIndex = index;
    }

    /** A reference to the field at fieldIndex with the one item at itemIndex. */
    public CellRef(int fieldIndex, int itemIndex) {
        this(fieldIndex);
        this.refs.items.add(new CellRef(itemIndex));
        this.startIndex = 0;
        ColorComponents pair = new ColorComponents();
        pair.red = (short) fieldIndex;
        pair.green = (short) itemIndex;
        this.values = new Pairs();
        this.values.items.add(pair);
    }

    public Refs getRefs() {
        return this.refs;
    }

    public Pairs getValues() {
        return this.values;
    }

    /** The field/item pairs of the name record; empty when it names a whole field. */
    public Pairs getEntries() {
        return this.values != null ? this.values : new Pairs();
    }

    /** The item references of a group. */
    public static class Refs extends ItemList15<CellRef> {
        public CellRef getAt(int index) {
            return this.items.get(index);
        }
    }

    /** The field/item pairs (248) of a name record: red the field, green the item. */
    public static class Pairs extends ItemList15<ColorComponents> {
        public ColorComponents itemAt(int index) {
            return this.items.get(index);
        }
    }
}

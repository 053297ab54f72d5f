package app.chart;

/**
 * A reference by index to a pivot field or to an item of a field (only the low 16 bits hold the
 * position). A reference that names a field group also holds the references to its items.
 */
public class CellRef {
    public int index;
    public Refs refs = new Refs();

    public CellRef(int index) {
        this.index = index;
    }

    /** A reference to the field at fieldIndex with the one item at itemIndex. */
    public CellRef(int fieldIndex, int itemIndex) {
        this(fieldIndex);
        this.refs.items.add(new CellRef(itemIndex));
    }

    public Refs getRefs() {
        return this.refs;
    }

    /** The item references of a group. */
    public static class Refs extends ItemList15<CellRef> {
        public CellRef getAt(int index) {
            return this.items.get(index);
        }
    }
}

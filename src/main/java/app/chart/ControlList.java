package app.chart;

/** The linked-cell formulas of a sheet's controls. */
public class ControlList extends ItemList15<ByteValue> {

    /** Moves the column references of every control formula as ByteValue.shiftColumns does. */
    public void shiftColumns(int index, int count, Worksheet sheet, boolean localRefs) {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).shiftColumns(index, count, sheet, localRefs);
        }
    }
}

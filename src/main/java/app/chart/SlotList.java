/*
 * Column formats kept in an item list, optionally tied to a worksheet.
 */
package app.chart;

public class SlotList extends ItemList15 {
    public Worksheet owner;

    @Override
    public Object get(int i) {return (ColumnFormat) this.items.get(i);}

    public SlotList() { }

    public SlotList(Worksheet worksheet) {
        this.owner = worksheet;
    }

    public void removeEntry(ColumnFormat colFormat) {
        int i = 0;
        // Removes every entry identical to colFormat; stepping i back rechecks the element that
        // shifted into the removed slot.
        while (i < getCount()) {
            if (getItem(i) == colFormat) {
                this.items.remove(i);
                i--;
            }
            i++;
        }
    }

    public ColumnFormat getItem(int i) { return (ColumnFormat) items.get(i); }

    /** Appends the entry and returns its index. */
    public int addRow(ColumnFormat colFormat) {
        this.items.add(colFormat);
        return this.items.size() - 1;
    }
}

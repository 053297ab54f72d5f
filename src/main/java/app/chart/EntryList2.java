/*
 * Untyped list whose elements are read back as CellRange4 entries (null for an element of another
 * type), with a row-to-column lookup.
 */
package app.chart;

import java.util.ArrayList;

public class EntryList2 extends ArrayList
{
    public CellRange4 getEntry(final int n) {
        final Object value = super.get(n);
        return (CellRange4)(CellRange4.class.isInstance(value) ? value : null);
    }
    
    /**
     * Scans from index 0 and returns the col of the first entry whose row equals n, or -1 when
     * none does.
     */
    public int findValueByKey(final int n) {
        for (int i = 0; i < this.size(); ++i) {
            if (this.getEntry(i).row == n) {
                return this.getEntry(i).col;
            }
        }
        return -1;
    }

    @Override
    public Object get(final int n) {
        return this.getEntry(n);
    }
}

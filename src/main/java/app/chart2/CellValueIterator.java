/*
 * Walks a cell range once and exposes each text cell (code 2) or each numeric cell (code 1) that
 * has a boxed double as the current item, skipping all other cells. hasNext moves the cursor and
 * fills the state that next and asDouble then read. Because reset does nothing, the range can only
 * be walked a single time.
 */
package app.chart2;

public class CellValueIterator implements DoubleSource
{
    public double currentNumber;
    public String currentText;
    public CellRange2 values;
    public int index;
    
    public CellValueIterator(final CellRange2 values, final OwnerHolder ownerHolder) {
        this.currentNumber = Double.NaN;
        this.currentText = null;
        this.index = -1;
        this.values = values;
    }
    
    @Override
    public final boolean hasNext() {
        // The index starts at -1, so the pre-increment reads element 0 first.
        while (++this.index < this.values.cellList.size()) {
            final LabelSource labelSource = this.values.cellList.getAt(this.index);
            if (labelSource.getCode() == 2) {
                this.currentNumber = Double.NaN;
                this.currentText = (String)labelSource.getValue();
                return true;
            }
            if (labelSource.getCode() == 1 && labelSource.toBoxedDouble() != null) {
                this.currentNumber = (double)labelSource.toBoxedDouble();
                this.currentText = null;
                return true;
            }
        }
        // When the range is used up, both values are cleared, so later reads give NaN and null.
        this.currentNumber = Double.NaN;
        this.currentText = null;
        return false;
    }
    
    @Override
    public Double next() {
        return this.currentNumber;
    }
    
    @Override
    public final void reset() {
    }

    @Override
    public final String asDouble() {
        return this.currentText;
    }
}

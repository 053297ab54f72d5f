/*
 * Exposes a possibly jagged double[][] through TextFormatter, indexed by row and then column. Null
 * rows report length 0 and no entry, and getCount counts them too. getLength returns the longest
 * row, so rows of lengths 3, null and 5 give 5.
 */
package app.chart;

public class DoubleGrid implements TextFormatter
{
    public double[][] values;

    public DoubleGrid(double[][] values) {
       this.values = values;
    }

    @Override
    public boolean appendRange(int row, int column, Formattable cell) {
       // Only a dirty cell is compared; it is read as a NumberValue and matched by exact double
       // equality.
       return !cell.isDirty() ? false : ((NumberValue)cell).value == this.values[row][column];
    }

    @Override
    public int getCount() {
       return this.values.length;
    }

    @Override
    public int getOffset(int row) {
       return this.values[row] == null ? 0 : this.values[row].length;
    }

    @Override
    public ValueMatrix getEntry(int row) {
       return this.values[row] == null ? null : new DoubleArrayRef(this.values[row]);
    }

    @Override
    public Object getData() {
       return this.values;
    }

    @Override
    public int getLength() {
       double[][] rows = this.values;
       int longest = 0;

       for (double[] row : rows) {
          if (row != null && row.length > longest) {
             longest = row.length;
          }
       }

       return longest;
    }

    @Override
    public void writeRange(int x, int y, StringBuilder builder, FormulaRenderer imageData) {
       // StringBuilder's double form is used, so 2 appears as 2.0.
       builder.append(this.values[x][y]);
    }

    @Override
    public Object readRange(int x, int y, CellCalculator calculator) {
       return this.values[x][y];
    }

    @Override
    public int getFlags(int row) {
       return 1;
    }

    @Override
    public Formattable sliceAt(int row, int column) {
       return new NumberValue(this.values[row][column]);
    }
 }

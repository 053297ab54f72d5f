package app.chart2;

import app.text.StringUtils;
import com.aspose.slides.CellCircularReferenceException;

/**
 * A single cell of a chart's worksheet, given by its 1-based column and row and the name of its
 * sheet (null for the chart's own sheet). A cell given by its indices is absolute: it resolves and
 * transforms to itself.
 */
public class CellReference2 implements ValueResolver {
    /** One coordinate of the cell. */
    public static final class Index {
        public final int index;

        public Index(int index) {
            this.index = index;
        }
    }

    public final Index column;
    public final Index row;
    public String label;

    public CellReference2(int column, int row) {
        this(column, row, null);
    }

    public CellReference2(int column, int row, String label) {
        this.column = new Index(column);
        this.row = new Index(row);
        this.label = label;
    }

    /** True when other names the same column and row (the sheet is not compared). */
    public final boolean sameCell(CellReference2 other) {
        return other != null && this.column.index == other.column.index && this.row.index == other.row.index;
    }

    @Override
    public final ValueResolver resolve(CellReference2 reference) {
        return new CellReference2(this.column.index, this.row.index, this.label);
    }

    @Override
    public final CellReference2 transform(CellReference2 reference) {
        // A cell that refers to itself is circular.
        if (this.sameCell(reference)) {
            throw new CellCircularReferenceException("", reference.toString());
        }
        return this;
    }

    @Override
    public final CellRange2 createFrom(ChartResolver resolver) {
        return new CellRange2(resolver.resolve(this), this.column.index, this.row.index, this.column.index, this.row.index);
    }

    @Override
    public final boolean isApplicable(CellReference2 reference) {
        return this.sameCell(reference);
    }

    @Override
    public final String describe() {
        return this.label;
    }

    /** The cell is absolute, as isEmpty of the column and row references reports it. */
    @Override
    public final boolean isEmpty() {
        return true;
    }

    /** A1 style, absolute: column 3, row 5 gives "$C$5". */
    @Override
    public final String formatKey(CellReference2 reference) {
        StringBuilder letters = new StringBuilder();
        for (int n = this.column.index; n > 0; n = (n - 1) / 26) {
            letters.insert(0, (char) ('A' + (n - 1) % 26));
        }
        return StringUtils.concatStrings("$", letters.toString(), "$", Integer.toString(this.row.index));
    }

    /** R1C1 style: row 5, column 3 gives "R5C3". */
    @Override
    public String toString() {
        return StringUtils.concatStrings("R", Integer.toString(this.row.index), "C", Integer.toString(this.column.index));
    }
}

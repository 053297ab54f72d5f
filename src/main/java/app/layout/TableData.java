/*
 * Holds a row array whose length is fixed by the row count given at construction, a style, a
 * ratio, a count and a hidden flag.
 */
package app.layout;

public final class TableData {
    public TableData(int rowCount, DocumentElement style) {
        rows = new ListNumbering3[rowCount];
        this.style = style;
    }

    public double ratio;
    public int count;
    public boolean hidden;
    public ListNumbering3[] rows;
    public DocumentElement style;
}

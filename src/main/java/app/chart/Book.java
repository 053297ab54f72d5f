package app.chart;

/** The cell notes of a sheet: one ChartContext per noted cell (its size is the row, its level the column). */
public class Book extends ItemList15<ChartContext> {
    public Worksheet sheet;

    public Book(Worksheet sheet) {
        this.sheet = sheet;
    }

    /** Adds a note for the cell; returns its index. */
    public int addContext(int row, int column) {
        items.add(new ChartContext(this, row, column));
        return items.size() - 1;
    }

    /** Adds a note made elsewhere (a copied one). */
    public void registerColumn(ChartContext context) {
        items.add(context);
    }

    public ChartContext getContext(int index) {
        return items.get(index);
    }

    public ChartContext getItem(int index) {
        return items.get(index);
    }
}

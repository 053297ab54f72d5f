package app.chart;

/**
 * The style store of the sheets while a row-by-row write runs: the lookup's style table, with the
 * range [lower, upper) of the styles added during the write (PivotStateUpdater reads it when the
 * write ends).
 */
public class CharClass implements TypeRegistry {
    public RecordLookup lookup;
    /** The first index a style added during the write takes. */
    public int lower;
    /** One past the last added style; equal to lower while none was added. */
    public int upper;

    public CharClass(RecordLookup lookup) {
        this.lookup = lookup;
        this.lower = lookup.styles.getStyleCount();
        this.upper = this.lower;
    }

    @Override
    public TableStyleElement getStyle(int index) {
        return this.lookup.styles.getStyle(index);
    }

    @Override
    public int getStyleCount() {
        return this.lookup.styles.getStyleCount();
    }

    @Override
    public void setStyle(int index, TableStyleElement style) {
        this.lookup.styles.setStyle(index, style);
    }

    @Override
    public int indexOf(TableStyleElement style) {
        return this.lookup.styles.indexOf(style);
    }

    @Override
    public int registerStyle(TableStyleElement style) {
        int index = this.lookup.styles.registerStyle(style);
        this.upper = Math.max(this.upper, this.lookup.styles.getStyleCount());
        return index;
    }

    @Override
    public boolean isModified() {
        return this.upper > this.lower;
    }
}

package app.chart;

/**
 * Holds a sheet state given at construction.
 */
public class NamedRangeHolder
{
    /**
     * Set in the constructor; public, so callers may replace it.
     */
    public SheetState range;
    
    public NamedRangeHolder(final SheetState range, final String s) {
        this.range = range;
    }
}

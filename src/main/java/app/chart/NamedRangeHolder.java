package app.chart;

/**
 * Holds a pivot table given at construction.
 */
public class NamedRangeHolder
{
    /**
     * Set in the constructor; public, so callers may replace it.
     */
    public PivotTable range;
    
    public NamedRangeHolder(final PivotTable range, final String s) {
        this.range = range;
    }
}

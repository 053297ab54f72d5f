package app.chart;

import java.util.ArrayList;

/**
 * What the ODS reader keeps of one table: its sheet and load context, the column entries, the
 * column style ranges, the frames waiting for the content pass and the default column width.
 */
public class ColumnStyles {
    
    public SheetContext2 loadContext;
    public Worksheet worksheet;
    public ArrayList columns;
    public int count;
    public ArrayList ranges;
    public ArrayList pending;
    public ArrayList ruleSet;
    public ArrayList listeners;
    public ArrayList extras;
    public double defaultColumnWidth;

    public ColumnStyles(SheetContext2 loadContext, Worksheet worksheet)
    {
        this.worksheet = worksheet;
        this.loadContext = loadContext;
        this.columns = new ArrayList();
        count = 0;
        ranges = new ArrayList();
        pending = new ArrayList();
        ruleSet = new ArrayList();
        listeners = new ArrayList();
        extras = new ArrayList();
    }
    
    /**
     * Returns the style of the first span whose half-open range [index, index + count) holds
     * index, or 15 when no span does.
     */
    public int styleAt(int index)
    {
        for (var i = 0; i < ranges.size(); i++) 
        {
            var span = (ColumnSpan)ranges.get(i);
            if (index >= span.index && index < (span.index + span.count))
                return span.style;
        }
        return 15;
    }
    
    /**
     * Uses the same half-open lookup as styleAt, but returns the span itself, or null when index
     * lies outside every span.
     */
    public ColumnSpan rangeAt(int index)
    {
        for (var i = 0; i < ranges.size(); i++)
        {
            var range = (ColumnSpan)ranges.get(i);
            if (index >= range.index && index < (range.index + range.count))
                return range;
        }
        return null;
    }
    
}

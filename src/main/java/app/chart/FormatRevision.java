package app.chart;

/**
 * A move of cells in the revision log: the source and target ranges, the move's option flags and
 * the revisions recorded with it.
 */
public class FormatRevision extends GroupedRevision {
    public CellRect sourceRange;
    public CellRect targetRange;
    public int options;

    public FormatRevision(RevisionCollection owner) {
        super(owner);
    }
}

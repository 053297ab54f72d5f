package app.chart;

/**
 * A row or column insert/delete of the revision log (actions 2 to 5), with the range it covers and
 * the revisions recorded with it.
 */
public class InsertDeleteRevision extends GroupedRevision {
    /** Whether the insert/delete ran at the end of a list. */
    public boolean endOfList;
    public CellRect range;

    public InsertDeleteRevision(RevisionCollection owner) {
        super(owner);
    }
}

package app.chart;

/**
 * A revision over a range with the first and last index it names.
 */
public class MoveRevision extends SimpleRevision {
    public CellRect range;
    public int firstIndex;
    public int lastIndex;

    public MoveRevision(RevisionCollection owner) {
        super(owner);
    }
}

package app.chart;

/**
 * A sheet tab change of the revision log (action 1 for action type 44, else 0) with the tab's id.
 */
public class TabRevision extends SimpleRevision {
    public byte[] tabGuid;

    public TabRevision(RevisionCollection owner) {
        super(owner);
    }
}

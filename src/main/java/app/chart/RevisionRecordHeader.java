package app.chart;

/**
 * The header every revision record starts with: its revision number, action type, accepted and
 * undone flags and sheet id.
 */
public class RevisionRecordHeader {
    public int size;
    public int revisionId;
    public int actionType;
    public boolean accepted;
    public boolean undone;
    public int sheetIndex;

    /** Copies the header's sheet, flags and revision number onto the revision. */
    public void applyTo(SimpleRevision revision) {
        revision.sheetIndex = this.sheetIndex;
        revision.accepted = this.accepted;
        revision.undone = this.undone;
        revision.revisionId = this.revisionId;
    }
}

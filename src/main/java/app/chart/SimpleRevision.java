package app.chart;

/**
 * A revision of the shared workbook's revision log with only the common record header: the sheet
 * it happened on, whether it was accepted or undone, and its revision number. The other revision
 * kinds add their own fields.
 */
public class SimpleRevision {
    public RevisionCollection owner;
    public int sheetIndex;
    public boolean accepted;
    public boolean undone;
    public int revisionId;
    /** The kind of change the record tells (insert/delete, add/remove ...). */
    public int action;

    public SimpleRevision(RevisionCollection owner) {
        this.owner = owner;
    }

    /** Hands the formulas the revision holds to the walker; plain revisions hold none. */
    public boolean accept(BinarySource walker) {
        return true;
    }
}

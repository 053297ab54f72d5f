package app.chart;

/**
 * A sheet rename of the revision log.
 */
public class RenameSheetRevision extends SimpleRevision {
    public String oldName;
    public String newName;

    public RenameSheetRevision(RevisionCollection owner) {
        super(owner);
    }
}

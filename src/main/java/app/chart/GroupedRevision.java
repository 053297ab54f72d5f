package app.chart;

/**
 * A revision that carries the revisions recorded with it (an insert/delete or a move).
 */
public class GroupedRevision extends SimpleRevision {
    public RevisionCollection revisions;

    public GroupedRevision(RevisionCollection owner) {
        super(owner);
    }

    public RevisionCollection getRevisions() {
        if (this.revisions == null) {
            this.revisions = new RevisionCollection(this);
        }
        return this.revisions;
    }

    @Override
    public boolean accept(BinarySource walker) {
        return this.revisions == null || this.revisions.accept(walker);
    }
}

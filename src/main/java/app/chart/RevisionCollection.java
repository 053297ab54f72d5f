package app.chart;

/**
 * The revisions of one revision header (or the ones grouped under an insert/delete or move).
 */
public class RevisionCollection extends ItemList15<SimpleRevision> {
    public Object owner;

    public RevisionCollection(Object owner) {
        this.owner = owner;
    }

    public void add(SimpleRevision revision) {
        this.items.add(revision);
    }

    /**
     * Runs every revision's formulas through the walker; false once the walker is done (empty),
     * which ends the walk.
     */
    public boolean accept(BinarySource walker) {
        for (SimpleRevision revision : this.items) {
            if (!revision.accept(walker)) {
                return false;
            }
        }
        return true;
    }
}

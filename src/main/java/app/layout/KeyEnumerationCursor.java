package app.layout;

/**
 * Checks the document's lists before a save: it holds the list table, the save context and the
 * warning sink, and, when usage is collected, the ids of the lists paragraphs and styles use.
 */
public final class KeyEnumerationCursor {
    public ListTable lists;
    public CommentStore context;
    public Visitor3 warnings;
    public boolean collectUsage;
    public IntSet usedLists = new IntSet();

    public KeyEnumerationCursor(ListTable lists, CommentStore context, Visitor3 warnings) {
        this.lists = lists;
        this.context = context;
        this.warnings = warnings;
    }

    /**
     * Drops the list definitions (list table entries, by their list id) that no registered
     * paragraph or style refers to.
     */
    public final void removeUnusedLists() {
        java.util.ArrayList<FormatSnapshot> entries = this.lists.entries;
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (!this.usedLists.values.containsKey(entries.get(i).index)) {
                entries.remove(i);
            }
        }
    }

    /** Records the list the paragraph properties refer to. */
    public final void registerUsage(ParaProps props) {
        if (props != null) {
            this.usedLists.add(props.getListId());
        }
    }
}

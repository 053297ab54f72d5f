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

    /** Records the list the paragraph properties refer to. */
    public final void registerUsage(ParaProps props) {
        if (props != null) {
            this.usedLists.add(props.getListId());
        }
    }
}

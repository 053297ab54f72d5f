package app.layout;

/**
 * Walks a node for the end of the bookmark with the given name; bookmarkEnd holds the first end
 * met, and the walk stops there.
 */
public final class BookmarkEndFinder extends Visitor {
    public String name;
    public boolean ignoreCase;
    public NamedNode bookmarkStart;
    public NamedField bookmarkEnd;

    public BookmarkEndFinder(String name, boolean ignoreCase) {
        this.name = name;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int visitNamedField(NamedField end) {
        if (this.ignoreCase ? this.name.equalsIgnoreCase(end.name) : this.name.equals(end.name)) {
            this.bookmarkEnd = end;
            return 2;
        }
        return 0;
    }
}

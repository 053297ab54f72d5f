package app.layout;

/**
 * Grid cell data of a table: column and row spans start at 1. A cell without a node is a filler.
 */
public final class ListNumbering3 {
    public int columnSpan = 1;
    public int currentNumber = 1;
    public int increment = 1;
    public StyleProperties3 list;
    public ContentNode2 node;

    public ListNumbering3(StyleProperties3 list, ContentNode2 node) {
        this.list = list;
        this.node = node;
    }

    public final boolean isFiller() {
        return this.node == null;
    }
}

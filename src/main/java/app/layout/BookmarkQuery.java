package app.layout;

/**
 * Finds the range mark whose name (groupName) matches: with kind 1 a range start (ToggleElement,
 * node type 15), with kind 0 a range end (NameSet, node type 13). The first match ends the walk;
 * match stays null when none is found.
 */
public final class BookmarkQuery extends Visitor {
    public String name;
    public int kind;
    public ElementBase3 match;

    public BookmarkQuery(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public int visitToggleElement(ToggleElement node) throws Exception {
        return check(node, 1);
    }

    @Override
    public int visitNameSet(NameSet node) throws Exception {
        return check(node, 0);
    }

    public final int check(ElementBase3 node, int nodeKind) {
        if (this.kind == nodeKind && this.name != null && this.name.equals(node.groupName)) {
            this.match = node;
            return 2;
        }
        return 0;
    }
}

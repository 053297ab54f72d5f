/*
 * Node list of NamedCategoryNode items under a BookmarkField, built with type code 30 and false.
 * Its accessors narrow results to NamedCategoryNode.
 */
package app.layout;

public class StyleList extends NodeList4<NamedCategoryNode> {
    public StyleList(BookmarkField c) {
        super(c, 30, false);
    }

    @Override
    public Node2 getNodeAt(int n) {
        return (NamedCategoryNode) super.getNodeAt(n);
    }

    @Override
    public Node2[] toArray2() {
        return (NamedCategoryNode[]) this.toList().toArray(new NamedCategoryNode[0]);
    }
}

package app.layout;

/**
 * A typed list of DocumentNode children of the given parent.
 */
public class PageCollection extends NodeList4<DocumentNode>
{
    public PageCollection(final ParentNode list) {
        super(list, 2, false);
    }
    
    @Override
    public Node2 getNodeAt(final int n) {
        return super.getNodeAt(n);
    }
    
    @Override
    public Node2[] toArray2() {
        // The returned array's runtime type is DocumentNode[].
        return (DocumentNode[])toList().toArray(new DocumentNode[0]);
    }
    
    public DocumentNode pageAt(final int n) {
        return (DocumentNode)super.getNodeAt(n);
    }
}

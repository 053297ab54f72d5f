package app.layout;

/**
 * A typed list of Section children of the given parent.
 */
public class PageCollection extends NodeList4<Section>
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
        // The returned array's runtime type is Section[].
        return (Section[])toList().toArray(new Section[0]);
    }
    
    public Section pageAt(final int n) {
        return (Section)super.getNodeAt(n);
    }

    public Section get(final int n) {
        return pageAt(n);
    }
}

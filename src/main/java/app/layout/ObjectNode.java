/*
 * A hidden span that refers to a source node, with type code 0. Its name and its extra spacing of
 * 2 or 3 depend on whether the source is a NamedNode or a NamedField. The span it is attached to
 * is kept as its linked span and must be an ObjectNode.
 */
package app.layout;

public final class ObjectNode extends IndexedNode
{
    public ObjectNode nextSibling2;
    public Node2 source;

    public ObjectNode(Node2 source)
    {
        super(0);
        this.source = source;
    }

    @Override
    public void onAttached(Span span)
    {
        this.nextSibling2 = (ObjectNode) span;
    }

    @Override
    public Span createCopy() throws java.lang.Exception
    {
        // The copy shares the same source node and takes its links from copyLinksTo.
        ObjectNode copy = new ObjectNode(source);
        copyLinksTo(copy);
        return copy;
    }

    public NamedNode asGroupSource()
    {
        return source instanceof NamedNode ? (NamedNode) source : null;
    }

    public String getName()
    {
        // A source that is not a NamedNode must be a NamedField here.
        return asGroupSource() != null ? asGroupSource().name : (source instanceof NamedField ? (NamedField) source : null).name;
    }

    @Override
    public Span getLinkedSpan()
    {
        return nextSibling2;
    }

    @Override
    public int getExtraSpacing()
    {
        return asGroupSource() != null ? 2 : 3;
    }

    @Override
    public boolean isHidden()
    {
        return true;
    }
}

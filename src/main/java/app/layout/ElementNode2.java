/*
 * Wraps one layout element as a node that reports itself to a visitor through onElementNode when
 * laid out.
 */
package app.layout;

public final class ElementNode2 extends TextNodeState
{
    public ElementNode2(LayoutPart2 element)
    {
        super(element, null);
    }

    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception
    {
        visitor.onElementNode(this);
    }

    public LayoutPart2 getElement() {
        return element;
    }
}

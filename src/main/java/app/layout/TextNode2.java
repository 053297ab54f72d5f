/*
 * Text node whose layout hands itself to the visitor's text-node callback; the one-argument
 * constructor passes a null string.
 */
package app.layout;

public final class TextNode2 extends TextNodeState
{
    public TextNode2(final LayoutPart2 q, final String s2)
    {
        super(q, s2);
    }

    @Override
    public final void layout(final ProtocolVisitor visitor) throws Exception
    {
        visitor.visitTextNode(this);
    }

    public TextNode2(final LayoutPart2 q)
    {
        super(q, null);
    }
}

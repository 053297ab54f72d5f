/*
 * A text node state with no second argument whose layout step hands itself to the visitor's
 * visitTextVisitable.
 */
package app.layout;

public final class TextVisitable extends TextNodeState {
    public TextVisitable(LayoutPart2 part) {
        super(part, null);
    }

    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception {
        visitor.visitTextVisitable(this);
    }
}

/*
 * Layout node of type 14; accept hands it to visitInt14Field and returns whether that result means
 * continue.
 */
package app.layout;

public final class Int14Field extends LayoutNode7 {
    public Int14Field(Document2 document, int start, int end) {
        super(document, start, end);
    }

    @Override
    public final int getNodeType() {
        return 14;
    }

    @Override
    public final boolean accept(Visitor visitor) throws Exception {
        return Node2.isContinueAction(visitor.visitInt14Field(this));
    }
}

/*
 * Composite element with a name and size. Its accept calls visitImageEnd, then the base accept,
 * then visitImage, in that order.
 */
package app.codec2;

public final class NamedValue extends CompositeElement {
    public String name;
    public int size;

    public NamedValue(String name, int size) {
        this.name = name;
        this.size = size;
    }

    @Override
    public final void accept(ElementVisitor visitor) throws Exception {
        visitor.visitImageEnd(this);
        super.accept(visitor);
        visitor.visitImage(this);
    }
}

/*
 * A composite element carrying flags, box info and a type. Its accept calls visitClipEnd before
 * the base class visits the children, and visitClipBegin after.
 */
package app.codec2;

public final class Element extends CompositeElement {

    public int flags;

    public BoxInfo box;

    public int type;

    public Element(final int flags, final BoxInfo box, final int type) {
        this.flags = flags;
        this.box = box;
        this.type = type;
    }

    @Override
    public void accept(final ElementVisitor visitor) throws Exception {
        visitor.visitClipEnd(this);
        super.accept(visitor);
        visitor.visitClipBegin(this);
    }
}

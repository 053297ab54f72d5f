package app.codec2;

public final class Element extends CompositeElement {

    public int tagNo;

    public ElementContent encoded;

    public int length;

    public Element(final int tagNo, final ElementContent encoded, final int length) {
        this.tagNo = tagNo;
        this.encoded = encoded;
        this.length = length;
    }

    @Override
    public void accept(final ElementVisitor visitor) throws Exception {
        // The visitor receives visitClipEnd before the children and visitClipBegin after them.
        visitor.visitClipEnd(this);
        super.accept(visitor);
        visitor.visitClipBegin(this);
    }
}

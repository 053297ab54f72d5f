package app.layout;

public final class RenderState3 {

    public SiblingRange transform;

    public StyleSpan style;

    public Span startX;

    public Span fontColor;

    public Span strokeColor;

    public Span markerColor;

    public int startY;

    public int textAnchor;

    public int index;

    public int flags;

    public boolean hasColor;

    /**
     * flags starts at Integer.MIN_VALUE. node must be non-null.
     */
    public RenderState3(Span node) {
        super();
        this.flags = Integer.MIN_VALUE;
        this.hasColor = node.isFloatRight();
    }
}

package app.layout;

public final class RenderState3 {

    public SiblingRange transform;

    public StyleSpan style;

    /** The display kind that overrides the one from the type code; 0 when none. */
    public int startX;

    public Span parentSpan;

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

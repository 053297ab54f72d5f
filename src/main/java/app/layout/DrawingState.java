package app.layout;

/**
 * Each instance gets its own parentBounds and a zero offset. index and enabled start at their
 * defaults.
 */
public class DrawingState extends TextStyleBase {
    public ChartDefaults2 chartDefaults;
    public int index;
    public ParaProps parentBounds;
    /** The style:text-properties read for this style; null when it has none. */
    public AttributeSet4 textProperties;
    public double offset;
    public boolean enabled;

    public DrawingState() {
        this.parentBounds = new ParaProps();
        this.offset = 0.0D;
    }
}

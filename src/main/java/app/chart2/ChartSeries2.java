package app.chart2;

import app.contenttype.ContentPart;

/**
 * A thin extension of {@link StyledElement2}.
 *
 * <p>No additional logic is implemented — the base class provides all functionality.</p>
 */
public class ChartSeries2 extends StyledElement2 {

    /**
     * Constructor with a {@link ContentPart} and presentation context.
     *
     * @param part the content part
     * @param pc   the presentation context
     */
    public ChartSeries2(ContentPart part, PresentationContext pc) {
        // Both constructors only forward to StyledElement2. This class adds no state or behaviour
        // of its own.
        super(part, pc);
    }

    /**
     * Constructor with a {@link ContentPart} and {@link DrawingContext}.
     *
     * @param part the content part
     * @param context the drawing context
     */
    public ChartSeries2(ContentPart part, DrawingContext context) {
        super(part, context);
    }
}

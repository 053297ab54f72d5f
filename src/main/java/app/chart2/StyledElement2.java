package app.chart2;

import app.contenttype.ContentPart;
import app.contenttype.VmlDrawingPartType;

/**
 * Base for the parts of an embedded workbook: read with a presentation context, written with a
 * drawing context.
 */
public abstract class StyledElement2 extends VmlDrawingPartType {
    public StyledElement2(ContentPart part, PresentationContext context) {
        super(part, context);
    }

    public StyledElement2(ContentPart part, DrawingContext context) {
        super(part, context);
    }

    /**
     * The context the part is read with; throws ClassCastException when the part is being written.
     */
    public final PresentationContext readContext() {
        return (PresentationContext) this.getStylePart();
    }

    /**
     * The context the part is written with; throws ClassCastException when the part is being read.
     */
    public final DrawingContext writeContext() {
        return (DrawingContext) this.getVmlPart();
    }
}

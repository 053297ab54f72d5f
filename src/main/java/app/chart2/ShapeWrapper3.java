/*
 * Styled element over a content part that can be built with either a presentation context or a
 * drawing context, both handed straight to the base.
 */
package app.chart2;

import app.contenttype.ContentPart;

public class ShapeWrapper3 extends StyledElement2 {
    public ShapeWrapper3(ContentPart part, PresentationContext context) {
        super(part, context);
    }

    public ShapeWrapper3(ContentPart part, DrawingContext context) {
        super(part, context);
    }
}

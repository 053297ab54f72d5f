package app.chart2;

import app.contenttype.ContentPart;

/**
 * Writes the presProps part (p:presentationPr) through beginWrite, xmlStream and endWrite.
 */
public class PresPropsWriter extends SlideShapeBase {
    public PresPropsWriter(ContentPart part, MediaCache2 context) {
        super(part, context);
    }
}

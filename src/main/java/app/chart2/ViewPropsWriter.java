package app.chart2;

import app.contenttype.ContentPart;

/**
 * Writes the viewProps part (p:viewPr) through beginWrite, xmlStream and endWrite.
 */
public class ViewPropsWriter extends SlideShapeBase {
    public ViewPropsWriter(ContentPart part, MediaCache2 context) {
        super(part, context);
    }
}

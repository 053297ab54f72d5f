/*
 * Passes a content part and either a MediaCache or a MediaCache2 straight to SlideShapeBase,
 * adding no state.
 */
package app.chart2;

import app.contenttype.ContentPart;

public class OMathWrapper extends SlideShapeBase
{
    public OMathWrapper(ContentPart p, MediaCache c)
    {
        super(p, c);
    }

    public OMathWrapper(ContentPart p, MediaCache2 c)
    {
        super(p, c);
    }
}

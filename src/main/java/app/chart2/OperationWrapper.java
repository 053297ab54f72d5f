/*
 * Passes a content part and either kind of media cache straight to the SlideShapeBase constructor.
 */
package app.chart2;

import app.contenttype.ContentPart;

public class OperationWrapper extends SlideShapeBase
{
    public OperationWrapper(ContentPart part, MediaCache cache)
    {
        super(part, cache);
    }

    public OperationWrapper(ContentPart part, MediaCache2 cache)
    {
        super(part, cache);
    }
}

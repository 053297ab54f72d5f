/*
 * A VmlDrawingPartType that adds nothing, constructible from a content part with either an owned
 * or a related owner part.
 */
package app.chart2;

import app.contenttype.ContentPart;
import app.contenttype.OwnedPart;
import app.contenttype.RelatedPart;
import app.contenttype.VmlDrawingPartType;

public class ShapeWrapper
    extends VmlDrawingPartType
{
    public ShapeWrapper(ContentPart part, OwnedPart owner) {
        super(part, owner);
    }

    public ShapeWrapper(ContentPart part, RelatedPart owner) {
        super(part, owner);
    }

}

/*
 * Shape type whose two constructors pass a content part and either kind of media cache to the
 * base.
 */
package app.chart2;

import app.contenttype.ContentPart;

public class ValueRecord extends SlideShapeBase {

    public ValueRecord(ContentPart part, MediaCache min) {
        super(part, min);
    }

    public ValueRecord(ContentPart part, MediaCache2 cache) {
        super(part, cache);
    }

}

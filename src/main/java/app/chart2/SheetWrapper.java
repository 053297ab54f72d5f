/*
 * Adds no behaviour; it only forwards a content part and either kind of media cache to the base
 * class.
 */
package app.chart2;

public class SheetWrapper extends SlideShapeBase {
    public SheetWrapper(app.contenttype.ContentPart c, MediaCache cache) {
        super(c, cache);
    }

    public SheetWrapper(app.contenttype.ContentPart c, MediaCache2 y) {
        super(c, y);
    }
}

/*
 * Supplies the layout, style and path filters for a ShapeRecordBase set up with the frame and kind
 * 1, creating a new ItemSplitter, BrushStyle or ElementVisitor3 on each call.
 */
package app.layout;

import app.codec2.Point2;
import app.codec2.Vector3;
import app.layout.base.MatchState;

public final class ShapeFactory extends ShapeRecordBase {
    public ShapeFactory(FormatProperties frame) {
        super(frame, 1);
    }

    @Override
    public final ItemCounter createLayoutFilter() {
        return new ItemSplitter();
    }

    @Override
    public final RecordProcessor createStyleFilter() {
        return new BrushStyle();
    }

    @Override
    public final ElementVisitor3 createPathFilter(Vector3 direction, Point2 origin) {
        // Each call builds a new visitor from false and the owner's alignment.
        return new ElementVisitor3(false, new MatchState(direction), origin, owner.alignment);
    }
}

/*
 * Shape record that supplies three filters, each a new object per call: an ArrowShapeBuilder for
 * layout, and a TileRenderer for style built from the owner's lights, the owner, merged and kind.
 * It also supplies an ElementVisitor3 for paths that matches the given direction at point2 with
 * the owner's alignment.
 */
package app.layout;

import app.codec2.Point2;
import app.codec2.Vector3;
import app.layout.base.MatchState;
import app.codec2.WeightedItem;

public final class TableCellContext extends ShapeRecordBase {
    public boolean merged;

    public TableCellContext(FormatProperties formatProperties, int kind, boolean merged) {
        super(formatProperties, kind);
        this.merged = merged;
    }

    @Override
    public final ItemCounter createLayoutFilter() {
        return new ArrowShapeBuilder();
    }

    @Override
    public final RecordProcessor createStyleFilter() {
        FormatProperties formatProperties = this.owner;
        // The primary light comes first in the array and the secondary second, each with its level
        // and on-flag.
        return new TileRenderer(new WeightedItem[]{new WeightedItem(formatProperties.primaryLight, formatProperties.primaryLightLevel, formatProperties.primaryLightOn), new WeightedItem(formatProperties.secondaryLight, formatProperties.secondaryLightLevel, formatProperties.secondaryLightOn)}, formatProperties, this.merged, this.kind);
    }

    @Override
    public final ElementVisitor3 createPathFilter(Vector3 direction, Point2 point2) {
        return new ElementVisitor3(true, new MatchState(direction), point2, this.owner.alignment);
    }
}

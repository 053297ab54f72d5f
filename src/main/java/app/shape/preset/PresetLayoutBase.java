/*
 * Merges the warp groups and builds outlines from their glyphs and layout with the first two
 * createSegments entries, so that array needs at least two.
 */
package app.shape.preset;

import app.collections2.ResizableArray;

public abstract class PresetLayoutBase extends Shape {

    @Override
    public ShapeFrame[] buildFromSegments(ResizableArray<Shape.WarpGroup> segmentGroups) {
        PathLengthCalculator[] styles = createSegments();
        WarpGroup group = WarpGroup.merge(segmentGroups);
        return buildOutlines(group.glyphs, group.layout, styles[0], styles[1]);
    }
}

/*
 * Builds a rounded-corner outline whose radius comes from one adjust value. The outline is emitted
 * as a closed subpath plus an open copy that starts at a different corner. getPaths clamps the
 * adjust value, derives the radius from it, and reports bounds inset from the frame edges.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class BevelShape extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        // Registers the default for adj; getPaths clamps it to 0..50000.
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues) target;
        adjustValues.values.set("adj", 16667.0);
    }

    @Override
    public GeometryPath getPaths() {
        double adj = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj"), 50000.0);
        Extent size = this.context.size;
        // Because adj is at most 50000, radius is at most half the shorter side, so opposite arcs
        // cannot overlap. For a 200 x 100 frame with the default, radius = 100 * 16667 / 100000 =
        // 16.667.
        double radius = ValueConverter.min(size.height, size.width) * adj / 100000.0;
        size = this.context.size;
        double width = size.width;
        double height = size.height;
        // inset is 0.29289 of radius, 4.88 in the example, and it only feeds the bounds.
        double inset = 29289.0 * radius / 100000.0;
        double right = width + 0.0 - inset;
        double bottom = height + 0.0 - inset;
        GeometryPath path = new GeometryPath(this.context);
        size = this.context.size;
        path.startSubPath(size.width, size.height, 0, false, false);
        path.lineTo(0.0, radius);
        double arcRight = width + 0.0 - radius;
        // Each arc sweeps 5400000, and the start angle advances by that amount from corner to
        // corner, so the four arcs go round once.
        path.arcTo(radius, radius, 10800000.0, 5400000.0);
        path.moveTo(arcRight, 0.0);
        path.arcTo(radius, radius, 16200000.0, 5400000.0);
        double arcBottom = height + 0.0 - radius;
        path.moveTo(this.context.size.width, arcBottom);
        path.arcTo(radius, radius, 0.0, 5400000.0);
        path.moveTo(radius, this.context.size.height);
        path.arcTo(radius, radius, 5400000.0, 5400000.0);
        path.close();
        size = this.context.size;
        // The second subpath takes the same arcs starting from the bottom-left corner and is left
        // unclosed.
        path.startSubPath(size.width, size.height, 5, false, true);
        path.lineTo(radius, this.context.size.height);
        path.arcTo(radius, radius, 5400000.0, 5400000.0);
        path.moveTo(0.0, radius);
        path.arcTo(radius, radius, 10800000.0, 5400000.0);
        path.moveTo(arcRight, 0.0);
        path.arcTo(radius, radius, 16200000.0, 5400000.0);
        path.moveTo(this.context.size.width, arcBottom);
        path.arcTo(radius, radius, 0.0, 5400000.0);
        path.bounds = new BoundsRect(inset, inset, right, bottom);
        return path;
    }

    public BevelShape(ShapeTransform context) {
        super(context);
    }
}

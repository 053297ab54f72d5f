/*
 * Outlines a figure from four arcs whose radii are half the frame height and width, starting at
 * the bottom middle; it has no adjust values. The text box spans the centre plus and minus the
 * offsets taken at angle 2.7E06 on that half-size ellipse.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class RoundRectShape extends PresetGeometry {
    public RoundRectShape(ShapeTransform context) {
        super(context);
    }

    @Override
    public GeometryPath getPaths() {
        double dx = Geometry.scaledCos(context.size.width / 2.0, 2.7E06);
        double dy = Geometry.scaledSin(context.size.height / 2.0, 2.7E06);

        Extent size = context.size;
        double width = size.width;
        double left = width / 2.0 + 0.0 - dx;
        double right = width / 2.0 + dx - 0.0;
        double height = size.height;
        double top = height / 2.0 + 0.0 - dy;
        double bottom = height / 2.0 + dy - 0.0;
        // The fourth arc's sweep comes from angleArcMinutes of the frame size, instead of the
        // fixed 5.4E06 used by the first three arcs.
        double sweep = Geometry.angleArcMinutes(width, height);

        GeometryPath path = new GeometryPath(context);
        path.startSubPath(context.size.width, context.size.height, 0, false, true);
        path.lineTo(context.size.width / 2.0, context.size.height);

        // The first three arcs start at 5.4E06, 1.08E07 and 1.62E07, each step adding the same
        // 5.4E06 as their sweep.
        path.arcTo(context.size.height / 2.0, context.size.width / 2.0, 5.4E06, 5.4E06);
        path.arcTo(context.size.height / 2.0, context.size.width / 2.0, 1.08E07, 5.4E06);
        path.arcTo(context.size.height / 2.0, context.size.width / 2.0, 1.62E07, 5.4E06);
        path.arcTo(context.size.height / 2.0, context.size.width / 2.0, 0.0, sweep);

        // After the arcs, the path visits (width, bottom) and then the bottom-right corner before
        // close.
        path.moveTo(context.size.width, bottom);
        path.moveTo(context.size.width, context.size.height);
        path.close();

        path.bounds = new BoundsRect(left, top, right, bottom);
        return path;
    }

    @Override
    public void initAdjustValues(Adjustable values) {
        // No adjust values
    }
}

/*
 * Declares six adjust values and turns them, as hundred-thousandths of the frame size, into three
 * points of an unclosed subpath that follows a frame-rectangle subpath.
 */
package app.shape.preset;

public class HexagonGeometry extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        Geometry.AdjustValues adjustmentValues = (Geometry.AdjustValues) adjustValues;

        // None of these values is clamped, so points can fall outside the frame; adj5 = 112500
        // puts the third point's second coordinate at 1.125 times the height.
        adjustmentValues.values.add("adj1", 18750.);
        adjustmentValues.values.add("adj2", -8333.);
        adjustmentValues.values.add("adj3", 18750.);
        adjustmentValues.values.add("adj4", -16667.);
        adjustmentValues.values.add("adj5", 112500.);
        adjustmentValues.values.add("adj6", -46667.);
    }

    @Override
    public GeometryPath getPaths() {
        // The x-named values scale the height and the y-named ones the width, and they are passed
        // as (y, x), so the width-based value is always the first coordinate; a 300 by 200 frame
        // with defaults puts the first point at about (-25, 37.5).
        double x1 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000.;
        double y1 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000.;

        double x2 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000.;
        double y2 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4") / 100000.;

        double x3 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj5") / 100000.;
        double y3 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj6") / 100000.;

        GeometryPath geometryPath = new GeometryPath(context);
        geometryPath.startSubPath(context.size.width, context.size.height, 0, false, false);
        geometryPath.lineTo(0., 0.);
        geometryPath.moveTo(context.size.width, 0.);
        geometryPath.moveTo(context.size.width, context.size.height);
        geometryPath.moveTo(0., context.size.height);
        geometryPath.close();
        // This subpath is never closed, unlike the rectangle subpath before it.
        geometryPath.startSubPath(context.size.width, context.size.height, 5, false, true);
        geometryPath.lineTo(y1, x1);
        geometryPath.moveTo(y2, x2);
        geometryPath.moveTo(y3, x3);

        geometryPath.bounds = new BoundsRect(0., 0., context.size.width, context.size.height);
        return geometryPath;
    }

    public HexagonGeometry(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }
}

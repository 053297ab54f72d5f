/*
 * Builds a closed rectangle covering the whole box plus an open line through four points set by
 * eight adjust values. Odd-numbered values scale the height and even-numbered ones the width, each
 * pair giving one point. None is clamped, so negative defaults or values above 100000 put points
 * outside the box. The bounds are the full box.
 */
package app.shape.preset;

public class NotchedShape extends PresetGeometry {
    public NotchedShape(ShapeTransform shapeTransform) {
        super(shapeTransform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        Geometry.AdjustValues values = (Geometry.AdjustValues) adjustValues;
        values.values.add("adj1", 18750.0);
        values.values.add("adj2", 0.0 - 8333.0);
        values.values.add("adj3", 18750.0);
        values.values.add("adj4", 0.0 - 16667.0);
        values.values.add("adj5", 100000.0);
        values.values.add("adj6", 0.0 - 16667.0);
        values.values.add("adj7", 112963.0);
        values.values.add("adj8", 0.0 - 8333.0);
    }

    @Override
    public GeometryPath getPaths() {
        // For a 200 by 100 box, adj1 gives rAdj1 = 100 * 18750 / 100000 = 18.75. adj2 gives rAdj2
        // = 200 * -8333 / 100000, about -16.67, so the first point lies left of the box.
        double rAdj1 = shapeTransform.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000.0;
        double rAdj2 = shapeTransform.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000.0;
        double rAdj3 = shapeTransform.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000.0;
        double rAdj4 = shapeTransform.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4") / 100000.0;
        double rAdj5 = shapeTransform.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj5") / 100000.0;
        double rAdj6 = shapeTransform.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj6") / 100000.0;
        double rAdj7 = shapeTransform.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj7") / 100000.0;
        double rAdj8 = shapeTransform.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj8") / 100000.0;

        GeometryPath gd = new GeometryPath(shapeTransform);
        gd.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 0, false, true);
        gd.lineTo(0.0, 0.0);
        gd.moveTo(shapeTransform.size.width, 0.0);
        gd.moveTo(shapeTransform.size.width, shapeTransform.size.height);
        gd.moveTo(0.0, shapeTransform.size.height);
        gd.close();

        // The second sub-path passes 5 and is left open, so the four points form an unclosed line.
        gd.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 5, false, true);
        gd.lineTo(rAdj2, rAdj1);
        gd.moveTo(rAdj4, rAdj3);
        gd.moveTo(rAdj6, rAdj5);
        gd.moveTo(rAdj8, rAdj7);

        gd.bounds = new BoundsRect(0.0, 0.0, shapeTransform.size.width, shapeTransform.size.height);
        return gd;
    }
}

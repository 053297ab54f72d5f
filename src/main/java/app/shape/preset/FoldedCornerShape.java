/*
 * Builds geometry from three adjust values: adj1 and adj2 default to 50000 and adj3 to 16667. They
 * set vertical spans, a horizontal inset and the radius of small arcs. getPaths clamps each value,
 * tying adj1's ceiling to adj3 and adj2's ceiling to the box proportions. It then derives a chain
 * of offsets and emits three sub-paths against shapeTransform.size. The third sub-path repeats the
 * first and ends with open lines.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class FoldedCornerShape extends PresetGeometry {
    public FoldedCornerShape(ShapeTransform shapeTransform) {
        super(shapeTransform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        Geometry.AdjustValues values = (Geometry.AdjustValues) adjustValues;
        values.values.add("adj1", 50000.0);
        values.values.add("adj2", 50000.0);
        values.values.add("adj3", 16667.0);
    }

    @Override
    public GeometryPath getPaths() {
        double hAdj2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3"), 33333.0);
        // adj1's ceiling shrinks as adj3 grows, so the two together stay within 100000.
        double vAdj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 100000.0 - hAdj2);
        double maxOfWandHAdj2 = shapeTransform.size.width / 2.0 + 0.0 - shapeTransform.size.width / 32.0;
        // This caps adj2 so its inset never passes w/2 - w/32. For a 320 by 200 box that bound is
        // 150 * 100000 / 320 = 46875, so the default 50000 is cut to it and maxOfHAdj2 becomes
        // 150.
        double numAdj2 = maxOfWandHAdj2 * 100000.0 / ValueConverter.maxDouble(shapeTransform.size.height, shapeTransform.size.width);
        double clampAdj2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), numAdj2);
        double maxOfHAdj2 = ValueConverter.maxDouble(shapeTransform.size.height, shapeTransform.size.width) * clampAdj2 / 100000.0;
        double h = vAdj1 * shapeTransform.size.height / 200000.0;
        double j = shapeTransform.size.height * hAdj2 / -200000.0;
        // With default values and height 200, h is 50, j is about -16.67 and g is about 33.33. fd
        // is then about 166.67; g and fd always sum to the height, so the bounds are centred
        // vertically.
        double g = shapeTransform.size.height / 2.0 + j - h;
        double e = shapeTransform.size.width + 0.0 - maxOfHAdj2;
        double gd = h + g - 0.0;
        double fd = shapeTransform.size.height / 2.0 + h - j;
        double fd2 = shapeTransform.size.height + 0.0 - gd;
        double l = gd * 2.0 / 1.0;
        double je = l + 0.0 - g;
        double kd = shapeTransform.size.height + 0.0 - l;
        double kd2 = shapeTransform.size.height + 0.0 - je;
        // This radius pairs with width / 32 in every arcTo. With adj3 16667 and a 320 by 200 box
        // it is 16667 * 320 / 400000, about 13.33.
        double i = hAdj2 * ValueConverter.maxDouble(shapeTransform.size.height, shapeTransform.size.width) / 400000.0;
        double q = shapeTransform.size.width / 2.0 + shapeTransform.size.width / 32.0 - 0.0;
        double nd = kd2 + 0.0 - i;
        double eg = g + i - 0.0;
        double hd = shapeTransform.size.width / 2.0 + 0.0 - shapeTransform.size.width / 32.0;

        GeometryPath gd2 = new GeometryPath(shapeTransform);
        gd2.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 0, false, false);
        gd2.lineTo(0.0, gd);
        gd2.moveTo(maxOfHAdj2, 0.0);
        gd2.moveTo(maxOfHAdj2, g);
        gd2.moveTo(shapeTransform.size.width / 2.0, g);
        gd2.arcTo(i, shapeTransform.size.width / 32.0, 1.62E07, 1.08E07);
        gd2.arcTo(i, shapeTransform.size.width / 32.0, 1.62E07, -1.08E07);
        gd2.moveTo(e, kd2);
        gd2.moveTo(e, kd);
        gd2.moveTo(shapeTransform.size.width, fd2);
        gd2.moveTo(e, shapeTransform.size.height);
        gd2.moveTo(e, fd);
        gd2.moveTo(shapeTransform.size.width / 2.0, fd);
        gd2.arcTo(i, shapeTransform.size.width / 32.0, 5.4E06, 5.4E06);
        gd2.moveTo(hd, je);
        gd2.moveTo(maxOfHAdj2, je);
        gd2.moveTo(maxOfHAdj2, l);
        gd2.close();

        // The second sub-path, flag 2, draws a short closed piece from q, eg with two arcs.
        gd2.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 2, false, false);
        gd2.lineTo(q, eg);
        gd2.arcTo(i, shapeTransform.size.width / 32.0, 0.0, 5.4E06);
        gd2.arcTo(i, shapeTransform.size.width / 32.0, 1.62E07, -1.08E07);
        gd2.moveTo(q, kd2);
        gd2.close();

        gd2.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 5, false, true);
        gd2.lineTo(0.0, gd);
        gd2.moveTo(maxOfHAdj2, 0.0);
        gd2.moveTo(maxOfHAdj2, g);
        gd2.moveTo(shapeTransform.size.width / 2.0, g);
        gd2.arcTo(i, shapeTransform.size.width / 32.0, 1.62E07, 1.08E07);
        gd2.arcTo(i, shapeTransform.size.width / 32.0, 1.62E07, -1.08E07);
        gd2.moveTo(e, kd2);
        gd2.moveTo(e, kd);
        gd2.moveTo(shapeTransform.size.width, fd2);
        gd2.moveTo(e, shapeTransform.size.height);
        gd2.moveTo(e, fd);
        gd2.moveTo(shapeTransform.size.width / 2.0, fd);
        gd2.arcTo(i, shapeTransform.size.width / 32.0, 5.4E06, 5.4E06);
        gd2.moveTo(hd, je);
        gd2.moveTo(maxOfHAdj2, je);
        gd2.moveTo(maxOfHAdj2, l);
        gd2.close();

        // These segments are appended after the third sub-path's close, and the path is not closed
        // again.
        gd2.lineTo(q, eg);
        gd2.moveTo(q, kd2);
        gd2.lineTo(hd, nd);
        gd2.moveTo(hd, je);

        // The bounds run from the inset to width minus the inset, and from g to fd.
        gd2.bounds = new BoundsRect(maxOfHAdj2, g, e, fd);
        return gd2;
    }
}

/*
 * Builds a preset outline from one adjust value. It clamps that value to 12500..46875, works out
 * guide points p1..p12 in a 0..100000 unit space, and then scales them by the frame width and
 * height. getPaths reads the value stored by initAdjustValues and traces eight closed three-point
 * groups around the frame edge. It then adds a central arc and sets a text box from the p2 and p3
 * guides.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;
import app.shape.preset.Geometry.AdjustValues;

public class ArcShape7 extends PresetGeometry {
    public ArcShape7(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable values) {
        ((AdjustValues) values).values.add("adj", 25000.0);
    }

    @Override
    public GeometryPath getPaths() {
        AdjustValues av = (AdjustValues) getAdjustValues();
        // The clamp keeps adj between 12500 and 46875, so a2 = 50000 - adj stays between 3125 and
        // 37500.
        double adj = Geometry.clamp(12500.0, av.getAdjust("adj"), 46875.0);
        double a2 = 50000.0 - adj;
        // Worked example with the default adj 25000: a2 = 25000 and p1 = 23170*25000/32768 ≈
        // 17677, so p2 ≈ 67677 and p3 ≈ 32323 in the 100000 unit space.
        double p1 = 23170.0 * a2 / 32768.0;
        double p2 = 50000.0 + p1 - 0.0;
        double p3 = 50000.0 - p1;
        double p4 = (50000.0 - 30274.0 * a2 / 32768.0) * 3.0 / 4.0;
        double p5 = (50000.0 - 12540.0 * a2 / 32768.0) * 3.0 / 4.0;
        double p6 = p4 + 3662.0 - 0.0;
        double p7 = 3662.0 + p5 - 0.0;
        double p8 = p5 + 12500.0 - 0.0;
        // p9..p12 mirror p4, p6, p7 and p8 about 100000, so the same offsets serve both the near
        // and the far side of the frame.
        double p9 = 100000.0 - p4;
        double p10 = 100000.0 - p6;
        double p11 = 100000.0 - p7;
        double p12 = 100000.0 - p8;
        ShapeTransform ctx = context;
        Extent size = ctx.size;
        double width = size.width;
        // The ox and oy points divide by 21600 rather than 100000 and never use adj, so they are
        // fixed fractions of the frame.
        double ox1 = width * 18436.0 / 21600.0;
        double height = size.height;
        double oy1 = height * 3163.0 / 21600.0;
        double ox2 = 3163.0 * width / 21600.0;
        // Each guide g in 100000 units becomes width*g/100000 or height*g/100000; for example,
        // width 200 with p2 ≈ 67677 gives x2 ≈ 135.4.
        double x2 = width * p2 / 100000.0;
        double x3 = width * p3 / 100000.0;
        double oy2 = 18436.0 * height / 21600.0;
        double x4 = width * p4 / 100000.0;
        double x6 = width * p6 / 100000.0;
        double x7 = width * p7 / 100000.0;
        double x8 = width * p8 / 100000.0;
        double x9 = width * p9 / 100000.0;
        double x10 = width * p10 / 100000.0;
        double x11 = width * p11 / 100000.0;
        double x12 = width * p12 / 100000.0;
        // wr and hr are the central arc radii and grow with a2, so raising adj shrinks the arc.
        double wr = width * a2 / 100000.0;
        double hr = height * a2 / 100000.0;
        double y4 = p4 * height / 100000.0;
        double y6 = p6 * height / 100000.0;
        double y2 = p2 * height / 100000.0;
        double y7 = p7 * height / 100000.0;
        double y8 = p8 * height / 100000.0;
        // The arc starts on the horizontal centre line at xAdj; with width 200 and adj 25000 that
        // is x 50.
        double xAdj = width * adj / 100000.0;
        double y9 = p9 * height / 100000.0;
        double y12 = height * p12 / 100000.0;
        double y3 = p3 * height / 100000.0;
        GeometryPath path = new GeometryPath(ctx);
        double y10 = p10 * height / 100000.0;
        double y11 = p11 * height / 100000.0;
        // Each group below starts with lineTo to an outer point, visits two guide points with
        // moveTo and then calls close. The groups go in the order right middle, upper right, top
        // middle, upper left, left middle, lower left, bottom middle and lower right.
        path.startSubPath(context.size.width, context.size.height, 0, false, true);
        path.lineTo(context.size.width, context.size.height / 2.0);
        path.moveTo(x9, y12);
        path.moveTo(x9, y8);
        path.close();
        path.lineTo(ox1, oy1);
        path.moveTo(x10, y7);
        path.moveTo(x11, y6);
        path.close();
        path.lineTo(context.size.width / 2.0, 0.0);
        path.moveTo(x12, y4);
        path.moveTo(x8, y4);
        path.close();
        path.lineTo(ox2, oy1);
        path.moveTo(x7, y6);
        path.moveTo(x6, y7);
        path.close();
        path.lineTo(0.0, context.size.height / 2.0);
        path.moveTo(x4, y8);
        path.moveTo(x4, y12);
        path.close();
        path.lineTo(ox2, oy2);
        path.moveTo(x6, y11);
        path.moveTo(x7, y10);
        path.close();
        path.lineTo(context.size.width / 2.0, context.size.height);
        path.moveTo(x8, y9);
        path.moveTo(x12, y9);
        path.close();
        path.lineTo(ox1, oy2);
        path.moveTo(x11, y10);
        path.moveTo(x10, y11);
        path.close();
        // Full circle in the centre
        path.lineTo(xAdj, context.size.height / 2.0);
        path.arcTo(hr, wr, 1.08E07, 2.16E07);
        path.close();
        // The text box runs from (x3, y3) to (x2, y2) and is centred on the frame, because p2 and
        // p3 sit symmetrically about 50000.
        path.bounds = new BoundsRect(x3, y3, x2, y2);
        return path;
    }
}

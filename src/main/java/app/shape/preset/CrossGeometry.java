/*
 * Builds a preset path that has no adjust values. It draws a frame rectangle and a glyph made of
 * arcs, a stem and a round dot, placed in a square centred on the frame. Every position comes from
 * context.size. The glyph is emitted identically under three startSubPath calls that differ only
 * in their integer and last boolean arguments, and a final subpath repeats the rectangle.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class CrossGeometry extends PresetGeometry {

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
    }

    @Override
    public GeometryPath getPaths() {
        // size is twice halfSize, so top and left place a size-by-size square centred on the
        // frame; a 112 by 112 frame gives size 84 and top = left = 56 - 42 = 14.
        double halfSize = ValueConverter.maxDouble(context.size.height, context.size.width) * 3. / 8.;
        double top = context.size.height / 2. + 0. - halfSize;
        double left = context.size.width / 2. + 0. - halfSize;
        double size = ValueConverter.maxDouble(context.size.height, context.size.width) * 3. / 4.;
        double unitSize = 1. * size;
        // Each radius is a fixed fraction of size; size 84 gives r1 = 12, r2 = 18, r3 = 24, r4 = 6
        // and r5 = 9.
        double r1 = unitSize / 7.;
        double tripleSize = 3. * size;
        double r2 = tripleSize / 14.;
        double r3 = size * 2. / 7.;
        double yArc = top + r3 - 0.;
        // For size 84 and top 14, the stem spans y = 65 to 77 and the dot starts at y = 80.
        double yStemTop = top + 17. * size / 28. - 0.;
        double yStemBottom = top + 21. * size / 28. - 0.;
        double xArc = left + r2 - 0.;
        double yDot = top + size * 11. / 14. - 0.;
        double r4 = unitSize / 14.;
        double r5 = tripleSize / 28.;

        GeometryPath geometryPath = new GeometryPath(context);
        // xStemLeft + xStemRight = 2·left + size, which equals the width, so the stem is centred;
        // size 84 gives x = 50 to 62 about the centre 56.
        double xStemLeft = left + tripleSize / 7. - 0.;

        // The rectangle is closed, and the glyph then continues in this same subpath.
        geometryPath.startSubPath(context.size.width, context.size.height, 0, false, false);
        geometryPath.lineTo(0., 0.);
        geometryPath.moveTo(context.size.width, 0.);
        double xStemRight = left + 4. * size / 7. - 0.;
        geometryPath.moveTo(context.size.width, context.size.height);
        geometryPath.moveTo(0., context.size.height);
        geometryPath.close();

        geometryPath.lineTo(xArc, yArc);
        geometryPath.arcTo(r3, r3, 10800000., 10800000.);
        geometryPath.arcTo(r2, r1, 0., 5400000.);
        geometryPath.arcTo(r5, r4, 16200000., -5400000.);
        geometryPath.moveTo(xStemRight, yStemBottom);
        geometryPath.moveTo(xStemLeft, yStemBottom);
        geometryPath.moveTo(xStemLeft, yStemTop);
        geometryPath.arcTo(r2, r1, 10800000., 5400000.);
        geometryPath.arcTo(r5, r4, 5400000., -5400000.);
        geometryPath.arcTo(r1, r1, 0., -10800000.);
        geometryPath.close();
        geometryPath.lineTo(context.size.width / 2., yDot);
        geometryPath.arcTo(r5, r5, 16200000., 21600000.);
        geometryPath.close();

        // This is a copy of the glyph block above, so an edit to one glyph block must be repeated
        // in all three.
        geometryPath.startSubPath(context.size.width, context.size.height, 1, false, false);
        geometryPath.lineTo(xArc, yArc);
        geometryPath.arcTo(r3, r3, 10800000., 10800000.);
        geometryPath.arcTo(r2, r1, 0., 5400000.);
        geometryPath.arcTo(r5, r4, 16200000., -5400000.);
        geometryPath.moveTo(xStemRight, yStemBottom);
        geometryPath.moveTo(xStemLeft, yStemBottom);
        geometryPath.moveTo(xStemLeft, yStemTop);
        geometryPath.arcTo(r2, r1, 10800000., 5400000.);
        geometryPath.arcTo(r5, r4, 5400000., -5400000.);
        geometryPath.arcTo(r1, r1, 0., -10800000.);
        geometryPath.close();
        geometryPath.lineTo(context.size.width / 2., yDot);
        geometryPath.arcTo(r5, r5, 16200000., 21600000.);
        geometryPath.close();

        geometryPath.startSubPath(context.size.width, context.size.height, 5, false, true);
        geometryPath.lineTo(xArc, yArc);
        geometryPath.arcTo(r3, r3, 10800000., 10800000.);
        geometryPath.arcTo(r2, r1, 0., 5400000.);
        geometryPath.arcTo(r5, r4, 16200000., -5400000.);
        geometryPath.moveTo(xStemRight, yStemBottom);
        geometryPath.moveTo(xStemLeft, yStemBottom);
        geometryPath.moveTo(xStemLeft, yStemTop);
        geometryPath.arcTo(r2, r1, 10800000., 5400000.);
        geometryPath.arcTo(r5, r4, 5400000., -5400000.);
        geometryPath.arcTo(r1, r1, 0., -10800000.);
        geometryPath.close();
        geometryPath.lineTo(context.size.width / 2., yDot);
        geometryPath.arcTo(r5, r5, 16200000., 21600000.);
        geometryPath.close();

        geometryPath.startSubPath(context.size.width, context.size.height, 5, false, true);
        geometryPath.lineTo(0., 0.);
        geometryPath.moveTo(context.size.width, 0.);
        geometryPath.moveTo(context.size.width, context.size.height);
        geometryPath.moveTo(0., context.size.height);
        geometryPath.close();

        // The glyph square can reach outside these bounds when width and height differ; for 200 by
        // 100, top is -25.
        geometryPath.bounds = new BoundsRect(0., 0., context.size.width, context.size.height);
        return geometryPath;
    }

    public CrossGeometry(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }
}

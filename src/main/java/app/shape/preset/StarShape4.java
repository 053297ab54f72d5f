/*
 * Lays out a figure on the shorter frame side. A circle of radius 3/8 of that side is centred in
 * the frame, with a small circle near its top and a ten-corner polygon below it. Everything is
 * placed on a square of side size (twice radius) whose top-left corner is (left, top). The path
 * holds five sub-paths opened with 0, 1, 3, 5 and 5; the first and last trace the frame rectangle,
 * and the bounds cover the whole frame.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;


public class StarShape4 extends PresetGeometry
{
    public StarShape4(ShapeTransform frame)
    {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjust)
    {
    }

    @Override
    public GeometryPath getPaths()
    {
        // For a 160 x 160 frame: radius = 60, size = 120 and top = left = 20.
        double radius = ValueConverter.min(frame.size.height, frame.size.width) * 3.0 / 8.0;
        double top = frame.size.height / 2.0 + 0.0 - radius;
        double left = frame.size.width / 2.0 + 0.0 - radius;
        double size = ValueConverter.min(frame.size.height, frame.size.width) * 3.0 / 4.0;
        double offset = 5.0 * size / 16.0;
        double size3 = 3.0 * size;
        double size13 = 13.0 * size;
        // Every polygon and dot coordinate is a fixed fraction of size measured from the square's
        // corner. With size = 120: y1 = 57.5, dotTop = 23.75, y2 = 65, y3 = 117.5, y4 = 125, x1 =
        // 57.5, x2 = 68.75, x4 = 91.25, x3 = 102.5 and dotRadius = 11.25.
        double y1 = top + offset - 0.0;
        double dotTop = 1.0 * size / 32.0 + top - 0.0;
        double y2 = top + size3 / 8.0 - 0.0;
        double y3 = top + size13 / 16.0 - 0.0;
        double x1 = left + offset - 0.0;
        double x2 = left + size13 / 32.0 - 0.0;
        double x4 = left + 19.0 * size / 32.0 - 0.0;
        double x3 = left + 11.0 * size / 16.0 - 0.0;
        double dotRadius = size3 / 32.0;

        GeometryPath path = new GeometryPath(frame);
        // background rectangle
        path.startSubPath(frame.size.width, frame.size.height, 0, false, false);
        path.lineTo(0.0, 0.0);
        path.moveTo(frame.size.width, 0.0);
        path.moveTo(frame.size.width, frame.size.height);
        path.moveTo(0.0, frame.size.height);
        path.close();
        path.lineTo(frame.size.width / 2.0, top);
        double y4 = size * 7.0 / 8.0 + top - 0.0;
        // A full 21600000 sweep from 16200000 traces the whole circle, starting from its top point
        // (width/2, top).
        path.arcTo(radius, radius, 16200000.0, 21600000.0);
        path.close();

        // circle, dot and glyph
        path.startSubPath(frame.size.width, frame.size.height, 1, false, false);
        path.lineTo(frame.size.width / 2.0, top);
        path.arcTo(radius, radius, 16200000.0, 21600000.0);
        path.close();
        // The small circle starts at (width/2, dotTop) and spans from dotTop to dotTop + 2 *
        // dotRadius, which is 23.75 to 46.25 in the example.
        path.lineTo(frame.size.width / 2.0, dotTop);
        path.arcTo(dotRadius, dotRadius, 16200000.0, 21600000.0);
        // This sub-path visits the polygon corners down the left side first, from (x1, y1) to (x1,
        // y4).
        path.lineTo(x1, y1);
        path.moveTo(x1, y2);
        path.moveTo(x2, y2);
        path.moveTo(x2, y3);
        path.moveTo(x1, y3);
        path.moveTo(x1, y4);
        path.moveTo(x3, y4);
        path.moveTo(x3, y3);
        path.moveTo(x4, y3);
        path.moveTo(x4, y1);
        path.close();

        // This sub-path repeats the small circle and the polygon with the corners in reverse
        // order, along the top edge first from (x1, y1) to (x4, y1). The first sub-path opened
        // with 5 below uses the same reversed order.
        path.startSubPath(frame.size.width, frame.size.height, 3, false, false);
        path.lineTo(frame.size.width / 2.0, dotTop);
        path.arcTo(dotRadius, dotRadius, 16200000.0, 21600000.0);
        path.lineTo(x1, y1);
        path.moveTo(x4, y1);
        path.moveTo(x4, y3);
        path.moveTo(x3, y3);
        path.moveTo(x3, y4);
        path.moveTo(x1, y4);
        path.moveTo(x1, y3);
        path.moveTo(x2, y3);
        path.moveTo(x2, y2);
        path.moveTo(x1, y2);
        path.close();

        // outlines
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(frame.size.width / 2.0, top);
        path.arcTo(radius, radius, 16200000.0, 21600000.0);
        path.close();
        path.lineTo(frame.size.width / 2.0, dotTop);
        path.arcTo(dotRadius, dotRadius, 16200000.0, 21600000.0);
        path.lineTo(x1, y1);
        path.moveTo(x4, y1);
        path.moveTo(x4, y3);
        path.moveTo(x3, y3);
        path.moveTo(x3, y4);
        path.moveTo(x1, y4);
        path.moveTo(x1, y3);
        path.moveTo(x2, y3);
        path.moveTo(x2, y2);
        path.moveTo(x1, y2);
        path.close();

        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(frame.size.width, 0.0);
        path.moveTo(frame.size.width, frame.size.height);
        path.moveTo(0.0, frame.size.height);
        path.close();

        path.bounds = new BoundsRect(0.0, 0.0, frame.size.width, frame.size.height);

        return path;
    }
}

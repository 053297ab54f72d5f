/*
 * Builds a preset outline from one glyph centred in the frame plus the frame rectangle, and uses
 * no adjust values. getPaths fits a square icon area, three quarters of the shorter side, around
 * the frame centre and maps fixed glyph offsets into it. It then emits four subpaths on one
 * GeometryPath: the frame rectangle followed by the glyph, the glyph alone, the glyph in reverse
 * point order, and the frame rectangle again. The subpaths differ in the integer and last boolean
 * arguments passed to startSubPath.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ArrowShape2 extends PresetGeometry {
    @Override
    public GeometryPath getPaths() {
        Extent size = this.context.size;
        // halfIcon is half of icon (three eighths against three quarters of the shorter side), so
        // left..right and top..top+icon enclose a square centred on the frame. For a 960 x 480
        // frame, halfIcon is 180, left is 300, right is 660 and top is 60.
        double halfIcon = ValueConverter.min(size.height, size.width) * 3.0 / 8.0;
        size = this.context.size;
        double height = size.height;
        double top = height / 2.0 + 0.0 - halfIcon;
        double width = size.width;
        double left = width / 2.0 + 0.0 - halfIcon;
        double right = width / 2.0 + halfIcon - 0.0;
        // In the 960 x 480 example, icon is 360, so one glyph unit is 360/21600 = 1/60 of a frame
        // unit.
        double icon = ValueConverter.min(height, width) * 3.0 / 4.0;
        // Glyph coordinates are given in 1/21600 of the icon size.
        double dx1 = 1455.0 * icon / 21600.0;
        double dx2 = 1905.0 * icon / 21600.0;
        double dx3 = 2325.0 * icon / 21600.0;
        double dx4 = 16155.0 * icon / 21600.0;
        double dx5 = 17010.0 * icon / 21600.0;
        double dx6 = 19335.0 * icon / 21600.0;
        double dx7 = 19725.0 * icon / 21600.0;
        double dx8 = 20595.0 * icon / 21600.0;
        double dy1 = 5280.0 * icon / 21600.0;
        double dy2 = 5730.0 * icon / 21600.0;
        double dy3 = 6630.0 * icon / 21600.0;
        double dy4 = 7492.0 * icon / 21600.0;
        double dy5 = 9067.0 * icon / 21600.0;
        double dy6 = 9555.0 * icon / 21600.0;
        double dy7 = 13342.0 * icon / 21600.0;
        double dy8 = 14580.0 * icon / 21600.0;
        double dy9 = icon * 15592.0 / 21600.0;
        // Offsets are added to the square's top-left corner. In the example, dx1 is 1455/60 =
        // 24.25, so x1 = 324.25, and y1 = 60 + 5280/60 = 148. The largest offsets, 20595 and
        // 15592, stay inside the 21600 square.
        double x1 = dx1 + left - 0.0;
        double x3 = left + dx3 - 0.0;
        double x4 = left + dx4 - 0.0;
        double x5 = left + dx5 - 0.0;
        double x6 = left + dx6 - 0.0;
        double x7 = left + dx7 - 0.0;
        double x8 = left + dx8 - 0.0;
        double y1 = top + dy1 - 0.0;
        double x2 = dx2 + left - 0.0;
        double y2 = top + dy2 - 0.0;
        double y3 = top + dy3 - 0.0;
        double y4 = top + dy4 - 0.0;
        double y5 = top + dy5 - 0.0;
        double y6 = top + dy6 - 0.0;
        double y7 = top + dy7 - 0.0;
        double y9 = top + dy9 - 0.0;
        GeometryPath path = new GeometryPath(this.context);
        size = this.context.size;
        double y8 = top + dy8 - 0.0;
        // First subpath: the four frame corners, closed, followed on the same subpath by the glyph
        // outline, closed again.
        path.startSubPath(size.width, size.height, 0, false, false);
        path.lineTo(0.0, 0.0);
        path.moveTo(this.context.size.width, 0.0);
        size = this.context.size;
        path.moveTo(size.width, size.height);
        path.moveTo(0.0, this.context.size.height);
        path.close();
        path.lineTo(left, y1);
        path.moveTo(left, y6);
        path.moveTo(x1, y6);
        path.moveTo(x2, y5);
        path.moveTo(x3, y5);
        path.moveTo(x3, y9);
        path.moveTo(x5, y9);
        path.moveTo(x5, y7);
        path.moveTo(x6, y7);
        path.moveTo(x8, y8);
        path.moveTo(right, y8);
        path.moveTo(right, y3);
        path.moveTo(x8, y3);
        path.moveTo(x7, y4);
        path.moveTo(x5, y4);
        path.moveTo(x5, y3);
        path.moveTo(x4, y2);
        path.moveTo(x2, y2);
        path.moveTo(x1, y1);
        path.close();
        size = this.context.size;
        // Second subpath repeats the glyph outline in the same point order, with integer argument
        // 1.
        path.startSubPath(size.width, size.height, 1, false, false);
        path.lineTo(left, y1);
        path.moveTo(left, y6);
        path.moveTo(x1, y6);
        path.moveTo(x2, y5);
        path.moveTo(x3, y5);
        path.moveTo(x3, y9);
        path.moveTo(x5, y9);
        path.moveTo(x5, y7);
        path.moveTo(x6, y7);
        path.moveTo(x8, y8);
        path.moveTo(right, y8);
        path.moveTo(right, y3);
        path.moveTo(x8, y3);
        path.moveTo(x7, y4);
        path.moveTo(x5, y4);
        path.moveTo(x5, y3);
        path.moveTo(x4, y2);
        path.moveTo(x2, y2);
        path.moveTo(x1, y1);
        path.close();
        size = this.context.size;
        // Third subpath walks the same glyph points in reverse order from (left, y1), with the
        // last startSubPath flag set.
        path.startSubPath(size.width, size.height, 5, false, true);
        path.lineTo(left, y1);
        path.moveTo(x1, y1);
        path.moveTo(x2, y2);
        path.moveTo(x4, y2);
        path.moveTo(x5, y3);
        path.moveTo(x5, y4);
        path.moveTo(x7, y4);
        path.moveTo(x8, y3);
        path.moveTo(right, y3);
        path.moveTo(right, y8);
        path.moveTo(x8, y8);
        path.moveTo(x6, y7);
        path.moveTo(x5, y7);
        path.moveTo(x5, y9);
        path.moveTo(x3, y9);
        path.moveTo(x3, y5);
        path.moveTo(x2, y5);
        path.moveTo(x1, y6);
        path.moveTo(left, y6);
        path.close();
        size = this.context.size;
        // Fourth subpath repeats the frame rectangle with the same arguments as the reversed
        // glyph.
        path.startSubPath(size.width, size.height, 5, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(this.context.size.width, 0.0);
        size = this.context.size;
        path.moveTo(size.width, size.height);
        path.moveTo(0.0, this.context.size.height);
        path.close();
        size = this.context.size;
        // Bounds span the whole frame, not just the icon square.
        path.bounds = new BoundsRect(0.0, 0.0, size.width, size.height);
        return path;
    }

    public ArrowShape2(ShapeTransform context) {
        super(context);
    }

    /**
     * No adjust values are registered, so the outline depends only on the frame size.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
    }
}
